/*
 * Backs a medicine-name autocomplete: each row shows an item's nome, and filtering goes through
 * one shared RemediosFilter. allItems keeps the starting list for the filter to search.
 * filteredItems holds the last matches and is what getItem reads, while getView reads the
 * adapter's live list, which the filter swaps to those matches.
 */
package app.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.Filter
import android.widget.TextView
import br.com.zenlafen.meubebe.R
import br.com.zenlafen.meubebe.model.BulaRemedioItem

class RemediosAdapter(context: Context, private val items: ArrayList<BulaRemedioItem>) : ArrayAdapter<BulaRemedioItem>(context, 0, items) {

    /**
     * The copy is needed because the filter calls clear and addAll on the adapter, which change
     * items itself.
     */
    val allItems = ArrayList(items)// copia da lista para uso do filtro
    val filteredItems = ArrayList<BulaRemedioItem>() // preenchida quando filtrada pelo autocomplete
    private val filter = RemediosFilter(this)

    override fun getFilter(): Filter {
        return filter
    }

    override fun getView(position: Int, _convertView: View?, parent: ViewGroup): View {
        val convertView: View
        val holder: ViewHolderItem

        if (_convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.remedio_nome_item, parent, false)
            holder = ViewHolderItem()
            holder.nameText = convertView.findViewById(R.id.nome_remedio_text_view)
            convertView.tag = holder
        } else {
            convertView = _convertView
            holder = convertView.tag as ViewHolderItem
        }

        // items is the list ArrayAdapter was built with, so after filtering it holds only the
        // matches.
        items[position]?.let {
            holder.nameText!!.text = it.nome
        }

        return convertView
    }

    /**
     * With no matches yet it returns an item with empty fields. An out-of-range position falls
     * back to the first match.
     */
    override fun getItem(position: Int): BulaRemedioItem? {

        return try {
            if (filteredItems.isEmpty()) {
                return BulaRemedioItem("", "")
            }
            filteredItems[position]
        } catch (e: Exception) {
            filteredItems[0]
        }
    }

    class ViewHolderItem {
        var nameText: TextView? = null
    }
}
