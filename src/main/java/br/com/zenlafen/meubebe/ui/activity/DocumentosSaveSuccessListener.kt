/*
 * Runs after the documents save succeeds: it hides the progress indicator, then leaves the screen
 * with onBackPressed.
 */
package br.com.zenlafen.meubebe.ui.activity

import com.google.android.gms.tasks.OnSuccessListener

internal class DocumentosSaveSuccessListener(private val activity: DocumentosAddActivity) : OnSuccessListener<Void> {

    override fun onSuccess(none: Void?) {
        DocumentosAddActivity.hideProgressOf(activity)
        activity.onBackPressed()
    }

}
