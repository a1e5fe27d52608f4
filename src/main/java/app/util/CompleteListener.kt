package app.util

import br.com.zenlafen.meubebe.ui.component.ValueCallback
import d.b.b.a.g.e_2
import d.b.b.a.g.k_2

class CompleteListener<TResult> internal constructor(private val callback: ValueCallback<Boolean>) : e_2<Void> {

    /**
     * Reports true on completion without inspecting the task's result.
     */
    override fun a(task: k_2<Void>) {
        callback.accept(true)
    }

}
