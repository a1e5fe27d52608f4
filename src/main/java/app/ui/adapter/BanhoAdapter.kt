/*
 * Shows each bath record as a list row with the day, the month and year, the time, a hair-washed
 * label and a comment icon. It uses the same view-holder approach as the other adapters: the
 * holder is created and stored as the tag only when a row is inflated, and a reused row gives it
 * back through its tag.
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
import br.com.zenlafen.meubebe.R
import br.com.zenlafen.meubebe.model.BanhoParcelable

class BanhoAdapter(context: Context, banhoList: List<BanhoParcelable>): ArrayAdapter<BanhoParcelable>(context, R.layout.banho_item, banhoList) {

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val holder : BanhoViewHolder
        // Only a freshly inflated row needs its child views looked up; a reused row's tag must
        // already hold a BanhoViewHolder, or the cast fails.
        val rowView = if (convertView == null) {
            val inflater = LayoutInflater.from(context)
            val rView  = inflater.inflate(R.layout.banho_item, parent, false)

            holder = BanhoViewHolder()

            holder.dia = rView.findViewById<View>(R.id.diaTextView) as TextView
            holder.mesAno = rView.findViewById<View>(R.id.mesAnoTextView) as TextView
            holder.hora = rView.findViewById<View>(R.id.horaTextView) as TextView
            holder.comentariosImage = rView.findViewById<View>(R.id.comentariosImageView) as ImageView
            holder.lavouACabelo = rView.findViewById<View>(R.id.lavouACabecaTextView) as TextView

            rView.tag = holder

            rView
        } else {
            val rView = convertView
            holder = rView.tag as BanhoViewHolder

            rView
        }

        val banhoParcelable = getItem(position)

        // Safe calls let a null item or null holder field skip the assignment instead of throwing.
        holder.dia?.text = DateUtils.helper.formatDay(banhoParcelable?.data)
        holder.mesAno?.text = DateUtils.helper.formatMonthYear(banhoParcelable?.data)
        holder.hora?.text = banhoParcelable?.hora
        // Comparing with true hides the label for both false and null.
        holder.lavouACabelo?.visibility = if (banhoParcelable?.lavouCabelo == true) View.VISIBLE else View.GONE
        // isNullOrEmpty treats null and "" alike, so the icon appears only when comment text
        // exists.
        holder.comentariosImage?.visibility = if (banhoParcelable?.comentarios.isNullOrEmpty()) View.GONE else View.VISIBLE

        return rowView!!
    }

    class BanhoViewHolder{
        var dia : TextView? = null
        var mesAno : TextView? = null
        var hora : TextView? = null
        var lavouACabelo : TextView? = null
        var comentariosImage : ImageView? = null
    }
}
