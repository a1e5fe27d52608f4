package br.com.zenlafen.meubebe.ui.activity

import br.com.zenlafen.meubebe.ui.component.ValueCallback
import com.google.firebase.storage.Q
import d.b.b.a.g.g_2

class PapinhaUploadListener<T : Any?>(private val activity: PapinhaAddActivity) : ValueCallback<Q> {

    override fun onResult(q: Q) {
        // The success handler is tied to the activity; the activity's helper is passed to a_11
        // after it is registered.
        q.a_8(activity, object : g_2<Q.a_2> {

            override fun onSuccess(it: Q.a_2) {
                PapinhaAddActivity.callOpenPapinha(activity)
            }
        })
        q.a_11(activity, PapinhaAddActivity.getHelper(activity))
    }


}
