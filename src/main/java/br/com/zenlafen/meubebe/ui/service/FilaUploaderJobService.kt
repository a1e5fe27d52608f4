/*
 * Drains the photo upload and delete queues kept in AppPrefs as a JobScheduler job.
 * scheduleUploadJob asks for the job to run between one and three seconds later. onStartJob
 * snapshots both queues, starts an asynchronous upload for each entry and fires the deletes, then
 * keeps the job alive while uploads are pending. The upload callbacks call markFotoUploaded, which
 * removes the entry, broadcasts FILA_UPLOADED_ACTION and finishes the job once the upload queue is
 * empty. params is stored in onStartJob for that final call.
 */
package br.com.zenlafen.meubebe.ui.service

import android.annotation.TargetApi
import android.app.job.JobInfo
import android.app.job.JobParameters
import android.app.job.JobScheduler
import android.app.job.JobService
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.os.Build
import app.util.AnalyticsTracker
import app.util.AppPrefs
import app.util.FirebaseUtil

@TargetApi(Build.VERSION_CODES.O)
class FilaUploaderJobService : JobService() {
    private var params: JobParameters? = null

    companion object {
        @TargetApi(Build.VERSION_CODES.O)
        fun scheduleUploadJob(context: Context) {
            val jobServiceComponent = ComponentName(context, FilaUploaderJobService::class.java)
            // Job id 0 is fixed, so scheduling again replaces a pending job instead of adding a
            // second one.
            val builder = JobInfo.Builder(0, jobServiceComponent)
            builder.setMinimumLatency(1 * 1000)
            builder.setOverrideDeadline(3 * 1000)
            val jobScheduler = context.getSystemService(JobScheduler::class.java)
            jobScheduler.schedule(builder.build())
        }

        /** Called by the upload callbacks: the entry leaves the queue and the indicators hear of it. */
        fun markFotoUploaded(service: FilaUploaderJobService, appPrefs: AppPrefs, fotoPath: String) = service.finishFotoUpload(appPrefs, fotoPath)

        private fun sendUploadedBroadcast(context: Context) {
            val intent = Intent()
            intent.action = "FILA_UPLOADED_ACTION"
            context.sendBroadcast(intent)
        }
    }

    override fun onStartJob(params: JobParameters): Boolean {
        AnalyticsTracker.logMessage("Iniciando FilaUploaderJobService.onStartJob...")
        this.params = params
        val appPrefs = AppPrefs(this)
        // Copies are taken so the loop does not see callbacks removing entries from the stored
        // queues.
        val fotoPaths = HashSet(appPrefs.uploadQueue)
        val fotoPathsToDelete = HashSet(appPrefs.deleteQueue)

        for (fotoPath in fotoPaths) {
            // An entry without "==" is a plain file path; "a==b" splits into two parts passed as
            // the two user-image arguments. Trailing empty parts are dropped, so "a==" counts as
            // one part.
            val fotoData = fotoPath.split("==".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()

            if (fotoData.size == 1)
                FirebaseUtil.uploadArquivo(fotoPath, true, this, FotoUploadCallback(this, appPrefs, fotoPath))
            else
                FirebaseUtil.uploadImagemUsuario(AppPrefs.getUserId(), fotoData[0], fotoData[1], true, this@FilaUploaderJobService, FotoUploadFallbackCallback(this, appPrefs, fotoPath))
        }

        // Deletes are fired without waiting, and each entry leaves the queue at once, before its
        // delete completes.
        if (!fotoPathsToDelete.isEmpty()) {
            for (fotoPath in fotoPathsToDelete) {
                FirebaseUtil.deleteFotoAsync(fotoPath)
                appPrefs.removeFromDeleteQueue(fotoPath)
            }
            sendUploadedBroadcast(this)
        }
        // Uploads keep the job running until the upload queue is handed on; with none it ends here.
        return fotoPaths.isNotEmpty()
    }

    private fun finishFotoUpload(appPrefs: AppPrefs, fotoPath: String) {
        appPrefs.removeFromUploadQueue(fotoPath)
        sendUploadedBroadcast(this@FilaUploaderJobService)
        // false asks the system not to reschedule, since the queue has been drained.
        if (appPrefs.uploadQueue.isEmpty()) jobFinished(params, false)
    }

    override fun onStopJob(params: JobParameters): Boolean {
        // true asks the system to reschedule the job if it is stopped early.
        return true
    }
}
