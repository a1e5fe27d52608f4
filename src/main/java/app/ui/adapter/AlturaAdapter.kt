/*
 * Shows each height record of one child as a list row with the height in centimetres, the day, the
 * month and year, the child's age on that date and a comment icon. getView inflates altura_item
 * only when the list offers no row to reuse, keeps the looked-up views in an AlturaViewHolder
 * stored as the row's tag, and then fills them from the item at that position. The child passed in
 * supplies the birth date that each row's age is measured from.
 */
package app.ui.adapter

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.ImageView
import android.widget.TextView
import app.util.DateUtils
import app.util.NumberFormatter
import br.com.zenlafen.meubebe.R
import br.com.zenlafen.meubebe.model.AlturaParcelable
import br.com.zenlafen.meubebe.model.CriancaParcelable

class AlturaAdapter(context: Context, alturaList: List<AlturaParcelable>, private val criancaParcelable: CriancaParcelable) :
        ArrayAdapter<AlturaParcelable>(context, R.layout.altura_item, alturaList) {

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val holder : AlturaViewHolder
        // A reused row already carries its holder in its tag, so the view lookups run once per
        // inflated row and not on every bind.
        val rowView = if (convertView == null) {
            val inflater = LayoutInflater.from(context)
            val rView  = inflater.inflate(R.layout.altura_item, parent, false)

            holder = AlturaViewHolder()
            holder.altura = rView!!.findViewById<View>(R.id.lbl_peso_kg) as TextView
            holder.dia = rView.findViewById<View>(R.id.diaTextView) as TextView
            holder.mesAno = rView.findViewById<View>(R.id.mesAnoTextView) as TextView
            holder.idade = rView.findViewById<View>(R.id.lbl_idade) as TextView
            holder.comentariosImage = rView.findViewById<View>(R.id.comentariosImageView) as ImageView

            rView.tag = holder

            rView
        } else {
            val rView = convertView
            holder = rView.tag as AlturaViewHolder

            rView
        }

        val alturaParcelable = getItem(position)

        // The text is the formatDecimal result, a space, then the cm string resource.
        holder.altura!!.text = NumberFormatter.formatDecimal(alturaParcelable!!.altura) + " " + context.getString(R.string.cm)
        holder.dia!!.text = DateUtils.helper.formatDay(alturaParcelable.data)
        holder.mesAno!!.text = DateUtils.helper.formatMonthYear(alturaParcelable.data)
        holder.idade!!.text = DateUtils.helper.describeAgeSince(alturaParcelable.data, criancaParcelable.dataNascimento)
        // TextUtils.isEmpty is true for both null and an empty string, so the icon shows only when
        // comment text exists.
        holder.comentariosImage!!.visibility = if (TextUtils.isEmpty(alturaParcelable.comentarios)) View.GONE else View.VISIBLE

        return rowView!!
    }

    /**
     * The fields stay null until getView sets them after inflating, which the non-null assertions
     * there rely on.
     */
    class AlturaViewHolder{
        var altura : TextView? = null
        var dia : TextView? = null
        var mesAno : TextView? = null
        var idade : TextView? = null
        var comentariosImage : ImageView? = null
    }
}
