/*
 * Backs a doctor autocomplete dropdown. It keeps a full copy of the doctors apart from the rows it
 * displays, and it hands out a filter that narrows those rows by name. Each row binds the doctor's
 * name and specialty through a view holder cached in the view's tag.
 */
package app.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.Filter
import android.widget.TextView
import br.com.zenlafen.meubebe.R
import br.com.zenlafen.meubebe.model.MedicoParcelable

class MedicoAutoCompleteAdapter(context: Context, medicosList: List<MedicoParcelable>) : ArrayAdapter<MedicoParcelable>(context, R.layout.medico_consultas_autocomplete_item, medicosList) {

	private val filter = MedicoFilter(this)
	/**
	 * This unfiltered copy is what the filter searches and restores from, while the adapter's own
	 * displayed rows get cleared and refilled.
	 */
	val items = ArrayList<MedicoParcelable>(medicosList.size)

	init {
		items.addAll(medicosList)
	}

	override fun getFilter(): Filter =
		filter

	override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
		val result: View
		val holder: MedicoViewHolder
		// A new row is inflated and its two labels are looked up once; recycled rows take the
		// holder back from the tag.
		if (convertView == null) {
			result = LayoutInflater.from(context).inflate(R.layout.medico_consultas_autocomplete_item, parent, false)

			holder = MedicoViewHolder()
			holder.nameView = result.findViewById(R.id.lbl_nome)
			holder.specialtyView = result.findViewById(R.id.lbl_especialidade)

			result.tag = holder
		} else {
			holder = convertView.tag as MedicoViewHolder
			result = convertView
		}

		// getItem reads from the displayed rows, which may be filtered, not from items.
		getItem(position)!!.let {
			holder.nameView!!.text = it.nome
			holder.specialtyView!!.text = it.especialidade
		}

		return result
	}

	class MedicoViewHolder {

		var nameView: TextView? = null
		var specialtyView: TextView? = null
	}
}
