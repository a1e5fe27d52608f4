/*
 * Runs as the pre-O counterpart of the upload job. On its worker thread it uploads each queued
 * photo synchronously and removes the entry once the call returns. It then deletes each queued
 * photo the same way and broadcasts FILA_UPLOADED_ACTION once at the end.
 */
package br.com.zenlafen.meubebe.ui.service

import android.app.IntentService
import android.content.Context
import android.content.Intent
import app.util.AnalyticsTracker
import app.util.AppPrefs
import app.util.FirebaseUtil

class FilaUploaderService : IntentService("FilaUploaderService") {

    override fun onHandleIntent(intent: Intent?) {
        AnalyticsTracker.logMessage("Iniciando FilaUploaderService...")
        val appPrefs = AppPrefs(this)
        val fotoPaths = HashSet(appPrefs.uploadQueue)
        val fotoPathsToDelete = HashSet(appPrefs.deleteQueue)

        for (fotoPath in fotoPaths) {
            // Entries use the same "==" format as the job service: one part is a file path, and
            // two parts go to the user-image upload.
            val fotoData = fotoPath.split("==".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()

            if (fotoData.size == 1)
                FirebaseUtil.uploadArquivoSync(fotoPath, true, this)
            else
                FirebaseUtil.uploadArquivoFirebaseSync(fotoData[0], fotoData[1], true, this)//sync

            appPrefs.removeFromUploadQueue(fotoPath)
        }

        for (fotoPath in fotoPathsToDelete) {
            FirebaseUtil.deleteFotoSync(fotoPath)
            appPrefs.removeFromDeleteQueue(fotoPath)
        }

        sendUploadedBroadcast(this)
    }

    private fun sendUploadedBroadcast(context: Context) {
        val intent = Intent()
        intent.action = "FILA_UPLOADED_ACTION"
        context.sendBroadcast(intent)
    }
}
