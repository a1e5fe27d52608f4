/*
 * Upload callback that records the photo as uploaded, through
 * FilaUploaderJobService.markFotoUploaded with the held service and prefs, whatever task it gets,
 * even null.
 */
package br.com.zenlafen.meubebe.ui.service

import app.util.AppPrefs
import br.com.zenlafen.meubebe.ui.component.ValueCallback
import com.google.firebase.storage.UploadTask

internal class FotoUploadCallback(private val service: FilaUploaderJobService, private val prefs: AppPrefs, private val foto: String) : ValueCallback<UploadTask> {
    override fun accept(task: UploadTask?) {
        FilaUploaderJobService.markFotoUploaded(service, prefs, foto)
    }
}
