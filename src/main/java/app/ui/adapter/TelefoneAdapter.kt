/*
 * Binds phone entries to recycled list rows through a view holder stored as the view's tag, and
 * dials a row's number when it is clicked, via TelefoneClickListener.
 */
package app.ui.adapter

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView

import br.com.zenlafen.meubebe.R
import br.com.zenlafen.meubebe.model.Telefone

class TelefoneAdapter(context: Context, telefoneList: List<Telefone>)
    : ArrayAdapter<Telefone>(context, R.layout.medico_telefone_item, telefoneList) {

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val view: View
        val viewHolder: TelefoneViewHolder

        if (convertView == null) {
            val layoutInflater = LayoutInflater.from(context)
            view = layoutInflater.inflate(R.layout.medico_telefone_item, parent, false)
            viewHolder = TelefoneViewHolder()
            viewHolder.titulo = view.findViewById(R.id.lbl_telefone_titulo)
            viewHolder.numero = view.findViewById(R.id.lbl_telefone_numero)
            view.tag = viewHolder
        } else {
            view = convertView
            viewHolder = view.tag as TelefoneViewHolder
        }

        val item = getItem(position)

        viewHolder.numero!!.text = item!!.numero
        viewHolder.titulo!!.text = item.tipo

        // A new listener is set on every bind, replacing the one a recycled row held, so a click
        // dials the row's current entry.
        view.setOnClickListener(TelefoneClickListener(this, item))

        return view
    }

    // Opens the dialer with the trimmed number, without dashes and parentheses
    internal fun dialNumber(numero: String) {
        val intent = Intent(Intent.ACTION_DIAL)
        // Only outer whitespace is trimmed and inner spaces stay, so "(12) 345-678" becomes
        // "tel:12 345678". ACTION_DIAL opens the dialer without placing the call.
        intent.data = Uri.parse("tel:"+numero.trim { it <= ' ' }.replace("-","").replace("(","").replace(")",""))
        context.startActivity(intent)
    }

    class TelefoneViewHolder {
        var titulo:TextView? = null
        var numero:TextView? = null
    }

}
