/*
 * Handles one child's upload task finishing: failure sends false through uploader.callback, while
 * success calls sendItemUploadedBroadcast with uploader.counter, the children count and a string
 * resource, then cancelCriancaNotifications and removeCrianca for that child, using the uploader's
 * activity and listener.
 */
package app.util

import br.com.zenlafen.meubebe.R
import br.com.zenlafen.meubebe.model.CriancaParcelable
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task

internal class UploadCompletionListener(val uploader: ChildSyncTask,
                                                 val child: CriancaParcelable) : OnCompleteListener<Void> {

    override fun onComplete(task: Task<Void>) {
        if(!task.isSuccessful){
            uploader.callback.accept(false)
        } else {
            with(FirebaseUtil) {
                sendItemUploadedBroadcast(uploader.activity, uploader.counter.toInt(),
                        uploader.children.size,
                        uploader.activity.getString(R.string.upload_dados_crianca))
                cancelCriancaNotifications(child, uploader.activity)
                removeCrianca(child, uploader.activity, uploader.listener)
            }
        }
    }
}
