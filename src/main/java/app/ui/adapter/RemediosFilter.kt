/*
 * Filters medicine names for RemediosAdapter by case-insensitive prefix. performFiltering runs off
 * the UI thread and scans the adapter's allItems copy. publishResults then copies the matches into
 * filteredItems and swaps them into the adapter's live list. convertResultToString gives the text
 * shown in the field when a suggestion is picked.
 */
package app.ui.adapter

import android.widget.Filter
import br.com.zenlafen.meubebe.model.BulaRemedioItem
import java.util.Locale

class RemediosFilter(val adapter: RemediosAdapter): Filter() {

    override fun performFiltering(constraint: CharSequence?): FilterResults {

        val stringConstraint = constraint?.toString()
        val results: FilterResults

        // A null constraint returns empty results with null values and count 0, which
        // publishResults treats as no match.
        if (stringConstraint != null) {

            val filteredObjectsList = ArrayList<BulaRemedioItem>()
            filteredObjectsList.clear()

            val initialItems = adapter.allItems

            // Filtra de acordo com o caracter digitado pelo usuário
            for (obj in initialItems) {
                // Both sides are lowercased with the default locale, so "ab" matches "Abcd" but
                // not "cAb".
                if (obj.nome.lowercase(Locale.getDefault()).startsWith(stringConstraint.lowercase(Locale.getDefault()))) {
                    filteredObjectsList.add(obj)
                }
            }

            results = FilterResults()
            results.values = filteredObjectsList
            results.count = filteredObjectsList.size

        } else {

            results = FilterResults()
        }

        return results
    }

    override fun publishResults(constraint: CharSequence?, results: FilterResults?) {

        if (results != null && results.values != null) {
            // filteredItems is refilled even with zero matches, so getItem then returns the empty
            // placeholder.
            adapter.filteredItems.clear()
            adapter.filteredItems.addAll(results.values as Collection<BulaRemedioItem>)
        }

        // Only a non-empty result replaces the adapter's contents. With no match the previous rows
        // stay and the list is only invalidated.
        if (results != null && results.count > 0) {
            val filteredObjects = results.values as ArrayList<*>
            adapter.clear()
            adapter.addAll(filteredObjects as Collection<BulaRemedioItem>)
            adapter.notifyDataSetChanged()
        } else {
            adapter.notifyDataSetInvalidated()
        }
    }

    override fun convertResultToString(resultValue: Any?): String? {
        // A null pick puts an empty string in the field.
        return if (resultValue == null) {
            ""
        } else {
            (resultValue as BulaRemedioItem).nome
        }
    }
}
