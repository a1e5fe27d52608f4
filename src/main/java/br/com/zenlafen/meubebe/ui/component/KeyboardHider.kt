/*
 * Hides the soft keyboard for whichever view holds focus in the given activity; with no focused
 * view there is no window token to pass, so nothing happens.
 */
package br.com.zenlafen.meubebe.ui.component

import android.app.Activity
import android.view.inputmethod.InputMethodManager
import app.util.ifNotNull

object KeyboardHider{

    fun hideKeyboard(activity: Activity) {
        (activity.getSystemService(Activity.INPUT_METHOD_SERVICE) as InputMethodManager).apply {
            ifNotNull(this) {
                if (activity.currentFocus != null) {
                    hideSoftInputFromWindow(activity.currentFocus!!.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
                }
            }
        }
    }
}
