/*
 * Matches the adapter's full doctor copy by a case-insensitive substring of the name, then puts
 * the matches into the adapter's displayed rows.
 */
package app.ui.adapter

import android.widget.Filter
import br.com.zenlafen.meubebe.model.MedicoParcelable

class MedicoFilter internal constructor(private val adapter: MedicoAutoCompleteAdapter) : Filter() {

	override fun performFiltering(constraint: CharSequence?): Filter.FilterResults {
		val filterResults = Filter.FilterResults()

		// A null constraint leaves the count at 0, and publishResults treats that as a request to
		// show everything.
		if (constraint != null) {
			val matches = ArrayList<MedicoParcelable>()

			for (medico in adapter.items) {
				// A null name counts as empty, so it matches only an empty constraint; e.g. "ana"
				// matches "Mariana".
				if (((medico.nome ?: "").lowercase()).contains(constraint.toString().lowercase())) {
					matches.add(medico)
				}
			}

			filterResults.values = matches
			filterResults.count = matches.size
		}

		return filterResults
	}

	/**
	 * Gives the text placed in the input field when a suggestion is picked.
	 */
	override fun convertResultToString(resultValue: Any): String {
		return (resultValue as MedicoParcelable).nome ?: ""
	}

	@Suppress("UNCHECKED_CAST")
	override fun publishResults(constraint: CharSequence?, results: Filter.FilterResults?) {
		adapter.clear()

		// No matches and no constraint both fall back to the full list instead of an empty
		// dropdown.
		if (results != null && results.count > 0) {
			adapter.addAll(results.values as ArrayList<MedicoParcelable>)
		} else {
			adapter.addAll(adapter.items)
		}

		adapter.notifyDataSetChanged()
	}
}
