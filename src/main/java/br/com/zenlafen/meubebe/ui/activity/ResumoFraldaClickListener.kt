/*
 * Logs a navigation event and opens FraldaActivity with SINGLE_TOP, so an instance already on top
 * is reused.
 */
package br.com.zenlafen.meubebe.ui.activity

import android.content.Intent
import android.view.View

import app.util.AnalyticsTracker

internal class ResumoFraldaClickListener(private val activity: ResumoActivity) : View.OnClickListener {

    override fun onClick(view: View?) {
        AnalyticsTracker.logEvent(activity, "Fralda", "select_content", "Navegar")
        val fraldaIntent = Intent(activity, FraldaActivity::class.java)
        fraldaIntent.flags = Intent.FLAG_ACTIVITY_SINGLE_TOP
        // Without a current child the screen starts with neither extra. Otherwise it gets the
        // child and tipo_mamada_parc 3.
        ResumoActivity.getCrianca(activity)?.let {
            fraldaIntent.putExtra("crianca_parcelable", ResumoActivity.getCrianca(activity))
            fraldaIntent.putExtra("tipo_mamada_parc", 3)
        }
        activity.startActivity(fraldaIntent)
    }
}
