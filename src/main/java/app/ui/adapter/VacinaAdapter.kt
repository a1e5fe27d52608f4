/*
 * Shows vaccines as a list that mixes section headers with vaccine rows. Each vaccine row is
 * matched against the child's records to decide whether it is marked as taken, whether its date
 * shows and whether the comment icon appears. Items flagged isGroupHeader use vacina_header_item
 * and cannot be clicked.
 */
package app.ui.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.util.AnalyticsTracker
import app.util.DateUtils
import br.com.zenlafen.meubebe.R
import br.com.zenlafen.meubebe.model.VacinaCriancaParcelable
import br.com.zenlafen.meubebe.model.VacinaParcelable

class VacinaAdapter(
    context: Context, vacinaList: List<VacinaParcelable>,
    private val vacinasCriancaList: List<VacinaCriancaParcelable>
) : ArrayAdapter<VacinaParcelable>(context, R.layout.vacina_item, vacinaList) {

    // Uses the first record of the child for this vaccine that has a date
    private fun findStatus(vacinaParcelable: VacinaParcelable): VacinaStatus {
        // Records whose vaccine id differs are skipped, and so are matching records with a null or
        // empty date. For example, if vaccine 5 has one record with no date and then one dated
        // record, the dated one is used.
        for (vacinaCriancaParcelable in vacinasCriancaList) {
            val vacina = vacinaCriancaParcelable.vacina
            if (vacina!!.id == vacinaParcelable.id) {
                return if (vacinaCriancaParcelable.data.isNullOrEmpty())
                    continue
                else {
                    VacinaStatus(vacinaCriancaParcelable.tomou, vacinaCriancaParcelable.data!!, vacinaCriancaParcelable.comentarios)
                }
            }
        }
        // When no dated record matches, the status reads as not taken with an empty date, so the
        // icon is dimmed and the date hidden.
        return VacinaStatus(false, "", "")
    }

    @SuppressLint("ResourceAsColor")
    override fun getView(position: Int, convertViewParameter: View?, parent: ViewGroup): View {
        var convertView = convertViewParameter
        val inflater = LayoutInflater.from(context)
        val item = getItem(position)
        if(!item!!.isGroupHeader) {
            // A new row is inflated on every call, so views hidden below never carry over to
            // another item.
            convertView = inflater.inflate(R.layout.vacina_item, parent, false)
            val vacinaImage = convertView!!.findViewById<ImageView>(R.id.image_view_vacina_tomada)
            val vacinaTextView = convertView.findViewById<TextView>(R.id.txt_vacina_nome)
            val vacinaDoseTextView = convertView.findViewById<TextView>(R.id.txt_vacina_dose)
            val vacinaDataTextView = convertView.findViewById<TextView>(R.id.txt_vacina_data)
            val comentariosImage = convertView.findViewById<ImageView>(R.id.comentariosImageView)


            val vacinaParcelable = item

            vacinaTextView.text = vacinaParcelable.nome
            vacinaDoseTextView.text = vacinaParcelable.dose

            val vacinaStatus = findStatus(vacinaParcelable)

            // A taken vaccine gets a full-opacity green tint; any other gets a grey tint at 0.3
            // alpha.
            if (vacinaStatus.tomou!!) {
                vacinaImage.setColorFilter(ContextCompat.getColor(context, R.color.chart_green))
                vacinaImage.alpha = 1f
            } else {
                vacinaImage.setColorFilter(ContextCompat.getColor(context, R.color.title87))
                vacinaImage.alpha = 0.3f
            }

            comentariosImage.visibility = if (vacinaStatus.comentarios.isNullOrEmpty()) View.GONE else View.VISIBLE

            // Stores the status date as a Crashlytics key so it is attached to later crash
            // reports.
            com.crashlytics.android.Crashlytics.setString("VacinaAdapter.getView", "diaTextView vacinaParcelable = " + vacinaStatus.data)

            // "--" marks a vaccine without an application date
            if (!TextUtils.isEmpty(vacinaStatus.data) && vacinaStatus.data.trim { it <= ' ' } != "--") {
                vacinaDataTextView.text = "Aplicada em " + DateUtils.helper.formatDate(vacinaStatus.data)
            } else {
                vacinaDataTextView.text = ""
                vacinaDataTextView.visibility = View.GONE
            }
        } else {
            convertView = inflater.inflate(R.layout.vacina_header_item, parent, false)
            val headerView = convertView!!.findViewById<TextView>(R.id.header)
            headerView.text = item.header
        }
        AnalyticsTracker.logMessage(item.toString())
        return convertView!!
    }

    /**
     * Header rows return false here, so the list does not treat them as clickable.
     */
    override fun isEnabled(position: Int): Boolean {
        val item = this.getItem(position)
        return (!item!!.isGroupHeader)
    }

    /**
     * Returning false makes the list call isEnabled for each position.
     */
    override fun areAllItemsEnabled(): Boolean {
        return false
    }

    /**
     * Carries the taken flag, date and comments chosen by findStatus for a single row.
     */
    private inner class VacinaStatus (
        val tomou : Boolean?, val data : String, val comentarios : String?
    )
}
