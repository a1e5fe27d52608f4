/*
 * Single shared sound player: loadSound releases any earlier MediaPlayer before creating one for
 * the resource, and start and stop act on that player.
 */
package br.com.zenlafen.meubebe.app

import android.content.Context
import android.media.MediaPlayer

class SoundPlayer {
    fun loadSound(context: Context, soundResId: Int): SoundPlayer? {
        player?.release()
        player = MediaPlayer.create(context, soundResId)
        // Returns the singleton, which stays null until getInstance has run.
        return instance
    }

    fun start() {
        // Throws if loadSound was never called or if MediaPlayer.create returned null.
        player!!.start()
    }

    fun stop() {
        if (player != null) {
            player!!.stop()
        }
    }

    companion object {

        /**
         * Companion state, shared by every SoundPlayer.
         */
        private var player: MediaPlayer? = null

        private var instance: SoundPlayer? = null

        fun getInstance(): SoundPlayer {
            synchronized(this) {
                if (instance == null) {
                    instance = SoundPlayer()
                }
                return instance!!
            }
        }
    }
}
