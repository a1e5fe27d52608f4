package app.util

import br.com.zenlafen.meubebe.ui.component.ValueCallback
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task

class CompleteListener internal constructor(private val callback: ValueCallback<Boolean>) : OnCompleteListener<Void> {

    /**
     * Reports true when the task succeeded; a failure is reported by the FailureListener beside it.
     */
    override fun onComplete(task: Task<Void>) {
        if (task.isSuccessful) callback.accept(true)
    }

}
