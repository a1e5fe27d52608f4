package br.com.zenlafen.meubebe.ui.activity

import d.b.b.a.g.g_2

internal class DocumentosSaveSuccessListener(private val activity: DocumentosAddActivity) : g_2<Void> {

    override fun onSuccess(none: Void?) {
        // The UI is refreshed before back navigation leaves the screen.
        DocumentosAddActivity.refreshUi(activity)
        activity.onBackPressed()
    }

}
