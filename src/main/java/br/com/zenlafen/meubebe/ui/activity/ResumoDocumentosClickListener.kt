/*
 * Logs a "Documentos" analytics event, then starts DocumentosAddActivity. It passes the activity's
 * current crianca, with extras marking it as editing and not first time.
 */
package br.com.zenlafen.meubebe.ui.activity

import android.content.Intent
import android.view.View
import app.util.AnalyticsTracker

class ResumoDocumentosClickListener(private val activity: ResumoActivity) : View.OnClickListener {

    override fun onClick(view: View) {
        AnalyticsTracker.logEvent(activity, "Documentos", "select_content", "Navegar")
        val intent = Intent(activity, DocumentosAddActivity::class.java)
        intent.putExtra("crianca_parcelable", ResumoActivity.getCrianca(activity))
        intent.putExtra("crianca_editando", true)
        intent.putExtra("crianca_primeira_vez", false)
        activity.startActivity(intent)
    }


}
