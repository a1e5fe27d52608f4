/*
 * Logs a "Compartilhar Criança" analytics event, then opens CompartilhamentoCriancaActivity
 * carrying the activity's crianca under the "crianca_parcelable" extra.
 */
package br.com.zenlafen.meubebe.ui.activity

import android.content.Intent
import android.view.View

import app.util.AnalyticsTracker

internal class CompartilharCriancaClickListener(val activity: ResumoActivity)
    : View.OnClickListener {

    override fun onClick(view: View) {
        // The event is logged before the screen starts, so it is recorded even when navigation is
        // left.
        AnalyticsTracker.logEvent(activity, "Compartilhar Criança", "select_content", "Navegar")
        val intent = Intent(activity, CompartilhamentoCriancaActivity::class.java)
        intent.putExtra("crianca_parcelable", activity.crianca)
        activity.startActivity(intent)
    }
}
