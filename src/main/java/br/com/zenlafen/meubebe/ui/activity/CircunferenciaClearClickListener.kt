/*
 * Opens the circumference editor with no record, for a new entry.
 */
package br.com.zenlafen.meubebe.ui.activity

import android.view.View

class CircunferenciaClearClickListener(private val activity: CircunferenciaActivity) : View.OnClickListener {
    override fun onClick(view: View) {
        activity.startAddActivity(null)
    }
}
