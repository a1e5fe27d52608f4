/*
 * On click, it logs a geo search query for the doctor's address and opens it in the named maps
 * activity, started from the adapter's context.
 */
package app.ui.adapter

import android.content.Intent
import android.net.Uri
import android.view.View
import app.util.AnalyticsTracker
import br.com.zenlafen.meubebe.model.MedicoParcelable

internal class MapsClickListener internal constructor(private val parent: MedicoAdapter, private val medico: MedicoParcelable) : View.OnClickListener {

	override fun onClick(view: View) {
		// Encoding keeps spaces and symbols in the address from breaking the query string.
		val queryUrl = "geo:0,0?q=" + Uri.encode(medico.endereco.toString())
		AnalyticsTracker.logMessage(queryUrl)
		val intent = Intent(Intent.ACTION_VIEW, Uri.parse(queryUrl))
		intent.setClassName("com.google.android.apps.maps", "com.google.android.maps.MapsActivity")
		parent.context.startActivity(intent)
	}
}
