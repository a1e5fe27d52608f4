/*
 * Binds each sharing record to a row showing its name, email and a coloured status label, on top
 * of ArrayAdapter. A row is inflated only when no view is offered for reuse: its TextViews are
 * looked up once, cached in a holder and stored as the view's tag, and reused rows get the holder
 * back from that tag. The status label's original colour list is captured at inflation so that
 * rows recoloured for one item can be reset for the next.
 */
package app.ui.adapter

import android.content.Context
import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.util.AnalyticsTracker.InvitationStatus
import br.com.zenlafen.meubebe.R
import br.com.zenlafen.meubebe.model.CompartilhamentoParcelable

class CompartilhamentoAdapter(context: Context, compartilhamentoList: List<CompartilhamentoParcelable>) : ArrayAdapter<CompartilhamentoParcelable>(context, R.layout.compartilhamento_item, compartilhamentoList) {

    /**
     * Every field is nullable because a lookup by id can miss, and every use goes through a safe
     * call, so a missing view is skipped rather than failing.
     */
    class CompartilhamentoViewHolderItem {
        var nomeText: TextView? = null
        var emailText: TextView? = null
        var statusConviteText: TextView? = null
        /**
         * Read straight after inflation, before any setTextColor call, so it holds the layout's
         * own colours and not a green or red left by an earlier bind.
         */
        var statusConviteColors: ColorStateList? = null
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val viewHolderItem: CompartilhamentoViewHolderItem
        val view: View
        if (convertView == null) {
            val layoutInflater = LayoutInflater.from(context)
            view = layoutInflater.inflate(R.layout.compartilhamento_item, parent, false)
            viewHolderItem = CompartilhamentoViewHolderItem()
            viewHolderItem.nomeText = view.findViewById(R.id.nomeTextView) as TextView?
            viewHolderItem.emailText = view.findViewById(R.id.emailTextView) as TextView?
            viewHolderItem.statusConviteText = view.findViewById(R.id.statusConviteTextView) as TextView?
            viewHolderItem.statusConviteColors = viewHolderItem.statusConviteText?.textColors
            view.setTag(viewHolderItem)
        } else {
            view = convertView
            // Relies on every view built above carrying a holder tag; a view inflated elsewhere
            // without one would fail this cast.
            viewHolderItem = view.getTag() as CompartilhamentoViewHolderItem
        }
        val item = getItem(position)
        viewHolderItem.nomeText?.setText(item.nomePara)
        viewHolderItem.emailText?.setText(item.emailPara)
        // Code "1" colours the label green and "2" red; other codes restore the layout's colour.
        if ("1" == item.statusConvite) {
            viewHolderItem.statusConviteText?.setTextColor(ContextCompat.getColor(context, R.color.chart_green))
        } else if ("2" == item.statusConvite) {
            viewHolderItem.statusConviteText?.setTextColor(ContextCompat.getColor(context, R.color.chart_red))
        } else {
            // Without this reset, a reused row that last showed code "1" or "2" would keep that
            // colour for an item with another code.
            viewHolderItem.statusConviteColors?.let { viewHolderItem.statusConviteText?.setTextColor(it) }
        }
        viewHolderItem.statusConviteText?.setText(InvitationStatus.toStatusLabel(item.statusConvite))
        return view
    }
}
