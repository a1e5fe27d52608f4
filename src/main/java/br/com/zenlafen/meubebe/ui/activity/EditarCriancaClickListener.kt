/*
 * Logs an "Editar criança" analytics event, then opens CriancaAddActivity with the crianca,
 * crianca_editando set to true and crianca_primeira_vez set to false.
 */
package br.com.zenlafen.meubebe.ui.activity

import android.content.Intent
import android.view.View

import app.util.AnalyticsTracker

internal class EditarCriancaClickListener(val activity: ResumoActivity)
    : View.OnClickListener {

    override fun onClick(view: View) {
        AnalyticsTracker.logEvent(activity, "Editar criança", "select_content", "Navegar")
        val intent = Intent(activity, CriancaAddActivity::class.java)
        intent.putExtra("crianca_parcelable", activity.crianca)
        // These two flags tell CriancaAddActivity to edit the passed crianca rather than treat it
        // as a first-time entry.
        intent.putExtra("crianca_editando", true)
        intent.putExtra("crianca_primeira_vez", false)
        activity.startActivity(intent)
    }
}
