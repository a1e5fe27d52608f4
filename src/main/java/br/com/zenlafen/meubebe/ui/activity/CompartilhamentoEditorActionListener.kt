/*
 * Forwards the soft keyboard's search action from a text field to
 * CompartilhamentoCriancaAddActivity.callSearchUser, using the activity given at construction.
 */
package br.com.zenlafen.meubebe.ui.activity

import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.widget.TextView

internal class CompartilhamentoEditorActionListener(private val activity: CompartilhamentoCriancaAddActivity) :
        TextView.OnEditorActionListener {
    override fun onEditorAction(textView: TextView?, actionId: Int, keyEvent: KeyEvent?): Boolean {
        return if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            CompartilhamentoCriancaAddActivity.callSearchUser(activity)
        } else {
            // Other actions return false, so the framework keeps its default handling for them.
            false
        }
    }
}
