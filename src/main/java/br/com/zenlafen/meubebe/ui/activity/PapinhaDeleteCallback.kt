/*
 * Deletes the papinha being edited and leaves the screen.
 */
package br.com.zenlafen.meubebe.ui.activity

import app.sync.PapinhaRepository
import app.util.AppPrefs
import app.util.ConnectivityChecker
import br.com.zenlafen.meubebe.ui.component.ValueCallback

internal class PapinhaDeleteCallback(private val activity: PapinhaAddActivity) : ValueCallback<String> {
    override fun accept(papinhaId: String) {
        val parcelable = activity.papinha
        // With no papinha loaded nothing happens, and papinhaId is not read.
        if (parcelable != null) {
            parcelable.crianca = activity.crianca
            PapinhaRepository.deletePapinha(parcelable)
                    .addOnSuccessListener(PapinhaFotoDeleteListener<Void>(parcelable))
            // When offline, the image name is also queued in preferences.
            if (!ConnectivityChecker.isOnline(activity)) AppPrefs(activity).addToDeleteQueue(parcelable.nomeImagem)
            // The screen closes at once, without waiting for the delete to finish.
            activity.onBackPressed()
        }
    }
}
