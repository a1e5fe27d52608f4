/*
 * On click, it opens a styled dialog that lists the doctor's mobile and commercial numbers, and
 * tapping an entry dials that number through the parent adapter.
 */
package app.ui.adapter

import android.app.Dialog
import android.view.View
import android.widget.ListView
import br.com.zenlafen.meubebe.R
import br.com.zenlafen.meubebe.model.MedicoParcelable
import br.com.zenlafen.meubebe.model.Telefone

internal class PhoneDialogClickListener internal constructor(private val parent: MedicoAdapter, private val medico: MedicoParcelable) : View.OnClickListener {

	override fun onClick(view: View) {
		val dialog = Dialog(parent.context, R.style.cust_dialog)
		dialog.setContentView(R.layout.medico_telefone_dialog)

		val telefones = ArrayList<Telefone>()
		// Both numbers must be non-null here, and an empty number is still listed.
		telefones.add(Telefone("Celular", medico.telefone!!))
		telefones.add(Telefone("Comercial", medico.telefoneComercial!!))

		val telefoneAdapter = TelefoneAdapter(parent.context, telefones)

		val listView = dialog.findViewById<ListView>(R.id.list_telefones)

		listView.adapter = telefoneAdapter

		// The position indexes the numbers in the order they were added: 0 is "Celular" and 1 is
		// "Comercial".
		listView.setOnItemClickListener { _, _, position, _ ->
			parent.dialPhone(telefoneAdapter.getItem(position)!!.numero)
		}

		dialog.show()
	}
}
