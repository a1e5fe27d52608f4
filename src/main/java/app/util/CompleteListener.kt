package app.util

import br.com.zenlafen.meubebe.ui.component.ValueCallback
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task

class CompleteListener internal constructor(private val callback: ValueCallback<Boolean>) : OnCompleteListener<Void> {

    /**
     * Reports true on completion without inspecting the task's result.
     */
    override fun onComplete(task: Task<Void>) {
        callback.accept(true)
    }

}
