/*
 * Shows MedicoParcelable records in medico_item rows and reuses row views through a ViewHolderItem
 * stored in the tag. Each row shows the phone and address icons only when the matching fields are
 * non-empty. Clicks on these icons go to listeners that receive this adapter and the record.
 * dialPhone turns a number into a tel: URI and opens the dialer.
 */
package app.ui.adapter

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.ImageView
import android.widget.TextView
import br.com.zenlafen.meubebe.R
import br.com.zenlafen.meubebe.model.MedicoParcelable

class MedicoAdapter(context: Context, medicoList: MutableList<MedicoParcelable>) : ArrayAdapter<MedicoParcelable>(context, R.layout.medico_item, medicoList) {
    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val view: View
        val holder: ViewHolderItem

        if (convertView == null) {
            view = LayoutInflater.from(context).inflate(R.layout.medico_item, parent, false)
            holder = ViewHolderItem().apply {
                nome = view.findViewById(R.id.lbl_nome)
                especialidade = view.findViewById(R.id.lbl_especialidade)
                telefone = view.findViewById(R.id.telefoneImageView)
                endereco = view.findViewById(R.id.enderecoImageView)
            }
            view.tag = holder
        } else {
            view = convertView
            holder = convertView.tag as ViewHolderItem
        }

        val item = getItem(position)!!

        // With both numbers set, the phone icon opens PhoneDialogClickListener; with neither set,
        // it is hidden. With exactly one set, it gets PhoneCallClickListener.
        if (!TextUtils.isEmpty(item.telefone) && !TextUtils.isEmpty(item.telefoneComercial)) {
            holder.telefone.visibility = View.VISIBLE
            holder.telefone.setOnClickListener(PhoneDialogClickListener(this, item))
        } else if (TextUtils.isEmpty(item.telefone) && TextUtils.isEmpty(item.telefoneComercial)) {
            holder.telefone.visibility = View.GONE
        } else {
            holder.telefone.visibility = View.VISIBLE
            holder.telefone.setOnClickListener(PhoneCallClickListener(this, item))
        }

        if (TextUtils.isEmpty(item.endereco)) {
            holder.endereco.visibility = View.GONE
        } else {
            holder.endereco.visibility = View.VISIBLE
            holder.endereco.setOnClickListener(MapsClickListener(this, item))
        }

        holder.nome.text = item.nome
        // A null especialidade throws here.
        holder.especialidade.text = "Especialidade: ${item.especialidade!!}"

        return view
    }

    /**
     * Trims the ends and removes '-', '(' and ')', keeping inner spaces: "(12) 3456-7890" becomes
     * "12 34567890". ACTION_DIAL only opens the dialer with the number filled in.
     */
    internal fun dialPhone(phoneNumber: String) {
        val intent = Intent(Intent.ACTION_DIAL)
        intent.data = Uri.parse("tel:" + phoneNumber.trim { it <= ' ' }.replace("-", "").replace("(", "").replace(")", ""))
        context.startActivity(intent)
    }

    class ViewHolderItem {
        lateinit var nome: TextView
        lateinit var especialidade: TextView
        lateinit var telefone: ImageView
        lateinit var endereco: ImageView
    }
}
