/*
 * Shows each comment as a list row with the sender's name, the formatted date and the comment
 * text. A ComentarioViewHolder is built and stored as the tag only when comentarios_online_item is
 * inflated, and reused rows return it through the tag.
 */
package app.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView
import app.util.DateUtils
import br.com.zenlafen.meubebe.R
import br.com.zenlafen.meubebe.model.ComentarioParcelable

class ComentarioAdapter(context: Context, comentarioList: List<ComentarioParcelable>) :
        ArrayAdapter<ComentarioParcelable>(context, R.layout.comentarios_online_item, comentarioList) {

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val holder : ComentarioViewHolder
        val rowView = if (convertView == null) {
            val inflater = LayoutInflater.from(context)
            val rView  = inflater.inflate(R.layout.comentarios_online_item, parent, false)

            holder = ComentarioViewHolder()
            // The nome field is found by the id nomeEditText but is held and filled as a plain
            // TextView.
            holder.nome = rView!!.findViewById<View>(R.id.nomeEditText) as TextView
            holder.dataHora = rView.findViewById<View>(R.id.dataHoraTextView) as TextView
            holder.comentarios = rView.findViewById<View>(R.id.comentariosTextView) as TextView

            rView.tag = holder

            rView
        } else {
            val rView = convertView
            holder = rView.tag as ComentarioViewHolder

            rView
        }

        val comentarioParcelable = getItem(position)

        holder.nome!!.text = comentarioParcelable!!.quemEnviou
        // This row uses formatDate for a single combined date text, where the measurement rows
        // split the day and the month and year.
        holder.dataHora!!.text = DateUtils.helper.formatDate(comentarioParcelable.data)
        holder.comentarios!!.text = comentarioParcelable.comentarios

        return rowView!!
    }

    class ComentarioViewHolder{
        var nome : TextView? = null
        var dataHora : TextView? = null
        var comentarios : TextView? = null
    }
}
