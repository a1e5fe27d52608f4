/*
 * Shares the report as an image. It logs an analytics event, hides the share and period labels,
 * captures the report container, shares the picture under a name built from the child's name, then
 * shows both labels again.
 */
package br.com.zenlafen.meubebe.ui.activity

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import app.generated.ViewIds
import app.util.AnalyticsTracker

internal class RelatoriosShareClickListener(private val activity: RelatoriosActivity) : View.OnClickListener {
    override fun onClick(view: View?) {
        AnalyticsTracker.logEvent(activity, "Compartilhar", "select_content", "Relatório")

        // Both labels are hidden before captureLayout so they stay out of the image. They become
        // visible again only after shareRelatorio returns.
        activity.findViewById<TextView>(ViewIds.shareTextView).apply {
            visibility = View.GONE
            activity.findViewById<TextView>(ViewIds.periodoLabelTextView).apply { visibility = View.GONE }

            val view = activity.findViewById<LinearLayout>(ViewIds.containerRelatorio)
            val image = RelatoriosActivity.captureLayout(activity, view)
            // If there is no child, the name ends in "null", because Kotlin string concatenation
            // writes a null value that way.
            RelatoriosActivity.shareRelatorio(
                activity,
                image,
                "app_meubebe_" + RelatoriosActivity.getChild(activity)?.nome
            )

            visibility = View.VISIBLE
            activity.findViewById<TextView>(ViewIds.periodoLabelTextView).apply { visibility = View.VISIBLE }
        }
    }
}
