/*
 * Shows weight records, one peso_item row each, with the weight in kg, the day, the month and
 * year, and the child's age on that date. getView reuses rows through a ViewHolderItem kept in the
 * view's tag, so findViewById runs only when a row is first inflated. The child record is held for
 * its birth date, which each row's age is measured from.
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
import br.com.zenlafen.meubebe.R
import br.com.zenlafen.meubebe.model.CriancaParcelable
import br.com.zenlafen.meubebe.model.PesoParcelable
import app.util.DateUtils
import app.util.NumberFormatter

class PesoAdapter(context: Context, pesoList: List<PesoParcelable>, private val criancaParcelable: CriancaParcelable) : ArrayAdapter<PesoParcelable>(context, R.layout.peso_item, pesoList) {

    override fun getView(position: Int, _convertView: View?, parent: ViewGroup): View {
        val convertView: View
        val holder: ViewHolderItem

        // A recycled view is expected to carry the holder set when it was inflated here; the cast
        // fails otherwise.
        if (_convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.peso_item, parent, false)
            holder = ViewHolderItem()
            holder.weightText = convertView.findViewById(R.id.lbl_peso_kg)
            holder.dayText = convertView.findViewById(R.id.diaTextView)
            holder.monthYearText = convertView.findViewById(R.id.mesAnoTextView)
            holder.ageText = convertView.findViewById(R.id.lbl_idade)
            holder.commentsImage = convertView.findViewById(R.id.comentariosImageView)
            convertView.tag = holder
        } else {
            convertView = _convertView
            holder = convertView.tag as ViewHolderItem
        }

        val item = getItem(position)

        // The formatted number gets a literal " kg" suffix. item is non-null for any position
        // within the list.
        holder.weightText!!.text = NumberFormatter.formatDecimal(item!!.peso) + " kg"
        holder.dayText!!.text = DateUtils.helper.formatDay(item.data)
        holder.monthYearText!!.text = DateUtils.helper.formatMonthYear(item.data)
        // Age is measured from dataNascimento up to the record's date, not to today.
        holder.ageText!!.text = DateUtils.helper.describeAgeSince(item.data, criancaParcelable.dataNascimento)

        // The comments icon is set in both branches because a reused row may still show the
        // previous record's state.
        if (TextUtils.isEmpty(item.comentarios)) {
            holder.commentsImage!!.visibility = View.GONE
        } else {
            holder.commentsImage!!.visibility = View.VISIBLE
        }

        return convertView

    }

    class ViewHolderItem {
        var weightText: TextView? = null
        var dayText: TextView? = null
        var monthYearText: TextView? = null
        var ageText: TextView? = null
        var commentsImage: ImageView? = null
    }

}
