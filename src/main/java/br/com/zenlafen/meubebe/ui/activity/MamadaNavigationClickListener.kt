/*
 * Logs a navigation event, then opens MamadaActivity from ResumoActivity; SINGLE_TOP reuses an
 * instance already on top.
 */
package br.com.zenlafen.meubebe.ui.activity

import android.content.Intent
import android.view.View
import app.util.AnalyticsTracker

internal class MamadaNavigationClickListener(private val activity: ResumoActivity) : View.OnClickListener
{
    override fun onClick(v: View?)
    {
        AnalyticsTracker.logEvent(activity, "Mamada", "select_content", "Navegar")

        val intent = Intent(activity, MamadaActivity::class.java)
        intent.flags = Intent.FLAG_ACTIVITY_SINGLE_TOP

        // Both extras, including the type value 1, are attached only when a child is set;
        // otherwise the screen opens without them.
        if (activity.crianca != null)
        {
            intent.putExtra("crianca_parcelable", activity.crianca)
            intent.putExtra("tipo_mamada_parc", 1)
        }

        activity.startActivity(intent)
    }
}
