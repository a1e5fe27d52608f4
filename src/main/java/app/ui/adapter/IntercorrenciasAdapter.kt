/*
 * Shows IntercorrenciaParcelable records in rows of R.layout.intercorrencias_item and lets the
 * caller narrow them by text. The constructor copies the given list into allItems once.
 * filterByText then rebuilds the list passed to ArrayAdapter from that copy and asks for a redraw.
 * getView reuses row views through a ViewHolderItem kept in the view's tag, so layout lookups
 * happen only when a row is first inflated.
 */
package app.ui.adapter

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.Filterable
import android.widget.ImageView
import android.widget.TextView
import app.util.DateUtils
import br.com.zenlafen.meubebe.R
import br.com.zenlafen.meubebe.model.IntercorrenciaParcelable
import java.util.ArrayList
import java.util.Locale

class IntercorrenciasAdapter(context: Context,
                             private val items: MutableList<IntercorrenciaParcelable>) : ArrayAdapter<IntercorrenciaParcelable>(context, R.layout.intercorrencias_item, items),
    Filterable {
    /**
     * Full set of rows taken at construction and never changed afterwards, so every filter starts
     * from the same records; later changes to the adapter's list are not seen here.
     */
    private val allItems = ArrayList<IntercorrenciaParcelable>()

    init {
        allItems.addAll(items)
    }

    /**
     * Keeps records whose descricao contains the text, ignoring case in the default locale; a
     * search "fe" keeps a descricao "Febre". A null descricao counts as empty, and an empty search
     * restores every record.
     */
    fun filterByText(charText: String) {
        val search = charText.lowercase(Locale.getDefault())
        // The list is cleared in place because ArrayAdapter reads this same list object, so the
        // rows shown follow its contents.
        items.clear()
        if (search.isEmpty()) {
            items.addAll(allItems)
        } else allItems.forEach { item ->
            val description: String = item.descricao?.lowercase(Locale.getDefault()).orEmpty()
            if (description.contains(search)) {
                items.add(item)
            }
        }

        notifyDataSetChanged()
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val view: View
        val holder: ViewHolderItem

        // A new row is inflated and its views are looked up once, then stored in the tag; a
        // recycled row takes its holder back from the tag.
        if (convertView == null) {
            view = LayoutInflater.from(context).inflate(R.layout.intercorrencias_item, parent, false)
            holder = ViewHolderItem().apply {
                descricao = view.findViewById(R.id.descricaoTextView)
                tratamento = view.findViewById(R.id.tratamentoTextView)
                numFotos = view.findViewById(R.id.numFotosTextView)

                dia = view.findViewById(R.id.diaTextView)
                mesAno = view.findViewById(R.id.mesAnoTextView)
                febre = view.findViewById(R.id.febreImageView)
                comentarios = view.findViewById(R.id.comentariosImageView)
            }
            view.tag = holder
        } else {
            view = convertView
            holder = convertView.tag as ViewHolderItem
        }

        // The position comes from the adapter's own count, so the item is expected to exist.
        val item = getItem(position)!!

        var descricao = item.descricao
        // Text longer than 50 characters is cut to its first 45 plus "...": 60 characters become
        // 48. Exactly 50 is shown whole.
        if (descricao != null && descricao.length > 50) {
            descricao = descricao.substring(0, 45) + "..."
        }
        holder.descricao.text = descricao

        var tratamento: String? = item.tratamento
        // Both branches set visibility, so a recycled row never keeps the state of the record it
        // showed before.
        if (TextUtils.isEmpty(tratamento)) {
            holder.tratamento.visibility = View.GONE
        } else {
            if (tratamento != null && tratamento.length > 50) {
                tratamento = tratamento.substring(0, 45) + "..."
            }
            holder.tratamento.visibility = View.VISIBLE
            holder.tratamento.text = tratamento
        }

        val nFotos: String
        val num = item.numFotos()
        // 1 gives "1 foto", 3 gives "3 fotos"; 0 hides the view and clears its text.
        nFotos = if (num > 0) {
            holder.numFotos.visibility = View.VISIBLE
            if (num == 1) {
                "$num foto"
            } else {
                "$num fotos"
            }

        } else {
            holder.numFotos.visibility = View.GONE
            ""
        }
        holder.numFotos.text = nFotos

        holder.dia.text = DateUtils.dayOfMonth(item.data)
        holder.mesAno.text = DateUtils.formatMonthYear(item.data)

        holder.febre.visibility = if (item.febre) View.VISIBLE else View.GONE
        // The comments icon appears only when comentarios is non-empty, and the febre icon only
        // when febre is true.
        holder.comentarios.visibility = if (TextUtils.isEmpty(item.comentarios)) View.GONE else View.VISIBLE

        return view
    }

    /**
     * Filled once in getView when the row is inflated; reading a field before that throws, because
     * the fields are lateinit.
     */
    class ViewHolderItem {
        lateinit var descricao: TextView
        lateinit var tratamento: TextView
        lateinit var numFotos: TextView

        lateinit var dia: TextView
        lateinit var mesAno: TextView

        lateinit var febre: ImageView
        lateinit var comentarios: ImageView
    }
}
