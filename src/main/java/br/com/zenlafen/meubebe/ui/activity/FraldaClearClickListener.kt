/*
 * Calls FraldaActivity.openEditor with null whenever the attached view is clicked.
 */
package br.com.zenlafen.meubebe.ui.activity

import android.view.View

internal class FraldaClearClickListener(val activity: FraldaActivity)
    : View.OnClickListener {

    override fun onClick(view: View)
            = activity.openEditor(null)
}
