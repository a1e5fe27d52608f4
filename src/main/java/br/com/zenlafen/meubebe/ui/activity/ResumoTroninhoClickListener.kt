/*
 * Logs a navigation event and opens TroninhoActivity with SINGLE_TOP, reusing an instance already
 * at the top of the stack.
 */
package br.com.zenlafen.meubebe.ui.activity

import android.content.Intent
import android.view.View

import app.util.AnalyticsTracker

internal class ResumoTroninhoClickListener(private val activity: ResumoActivity) : View.OnClickListener {

    override fun onClick(view: View?) {
        AnalyticsTracker.logEvent(activity, "Troninho", "select_content", "Navegar")
        val troninhoIntent = Intent(activity, TroninhoActivity::class.java)
        troninhoIntent.flags = Intent.FLAG_ACTIVITY_SINGLE_TOP
        // The child and tipo_mamada_parc 2 are attached only when ResumoActivity has a current
        // child.
        ResumoActivity.getCrianca(activity)?.let {
            troninhoIntent.putExtra("crianca_parcelable", ResumoActivity.getCrianca(activity))
            troninhoIntent.putExtra("tipo_mamada_parc", 2)
        }
        activity.startActivity(troninhoIntent)
    }
}
