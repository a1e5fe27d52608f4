/*
 * Shows each circumference record of one child as a list row with the measurement in centimetres,
 * the day, the month and year, the child's age on that date and a comment icon. Rows are inflated
 * from circunferencia_item only when no reusable view is passed in, and an attached
 * CircunferenciaViewHolder saves repeated view lookups. The child given to the constructor
 * provides the birth date for every row's age.
 */
package app.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.ImageView
import android.widget.TextView
import app.util.DateUtils
import app.util.NumberFormatter
import br.com.zenlafen.meubebe.R
import br.com.zenlafen.meubebe.model.CircunferenciaParcelable
import br.com.zenlafen.meubebe.model.CriancaParcelable

class CircunferenciaAdapter(context: Context, circunferenciaList: List<CircunferenciaParcelable>, private val crianca: CriancaParcelable) :
        ArrayAdapter<CircunferenciaParcelable>(context, R.layout.circunferencia_item, circunferenciaList) {

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val holder : CircunferenciaViewHolder
        // When a row is reused, its tag must already be a CircunferenciaViewHolder created in the
        // inflate branch.
        val rowView = if (convertView == null) {
            val inflater = LayoutInflater.from(context)
            val rView  = inflater.inflate(R.layout.circunferencia_item, parent, false)

            holder = CircunferenciaViewHolder()
            holder.circunferencia = rView!!.findViewById<View>(R.id.lbl_circunferencia_cm) as TextView
            holder.dia = rView.findViewById<View>(R.id.diaTextView) as TextView
            holder.mesAno = rView.findViewById<View>(R.id.mesAnoTextView) as TextView
            holder.idade = rView.findViewById<View>(R.id.lbl_idade) as TextView
            holder.comentariosImage = rView.findViewById<View>(R.id.comentariosImageView) as ImageView

            rView.tag = holder

            rView
        } else {
            val rView = convertView
            holder = rView.tag as CircunferenciaViewHolder

            rView
        }

        val circunferenciaParcelable = getItem(position)

        // Unlike the height adapter, the unit here is a fixed " cm" literal and not a string
        // resource.
        holder.circunferencia!!.text = NumberFormatter.formatDecimal(circunferenciaParcelable!!.circunferencia) + " cm"
        holder.dia!!.text = DateUtils.helper.formatDay(circunferenciaParcelable.data)
        holder.mesAno!!.text = DateUtils.helper.formatMonthYear(circunferenciaParcelable.data)
        // The age is measured from the child's birth date up to the measurement date.
        holder.idade!!.text = DateUtils.helper.describeAgeSince(circunferenciaParcelable.data, crianca.dataNascimento)
        // A null or empty comment hides the icon; any other text shows it.
        holder.comentariosImage!!.visibility = if (circunferenciaParcelable.comentarios.isNullOrEmpty()) View.GONE else View.VISIBLE

        return rowView!!
    }

    class CircunferenciaViewHolder{
        var circunferencia : TextView? = null
        var dia : TextView? = null
        var mesAno : TextView? = null
        var idade : TextView? = null
        var comentariosImage : ImageView? = null
    }
}
