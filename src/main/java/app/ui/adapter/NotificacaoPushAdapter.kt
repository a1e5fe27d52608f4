/*
 * Lists push notifications, binding the hour, title, text and the date, which is split into a day
 * label and a month-year label. A new row is inflated and its five labels are cached in a holder
 * stored in the view's tag, and recycled rows read that holder back. Binding goes through the
 * ifNotNull helper, which receives the row's item.
 */
package app.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView
import app.util.DateUtils
import app.util.ifNotNull
import br.com.zenlafen.meubebe.R
import br.com.zenlafen.meubebe.model.NotificacaoPush

class NotificacaoPushAdapter(context: Context, lista: List<NotificacaoPush>) : ArrayAdapter<NotificacaoPush>(context, R.layout.notificacao_push_item, lista) {

	override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
		val result: View
		val holder: NotificacaoViewHolder
		// Only freshly inflated rows get a holder, so every recycled view must carry one from this
		// branch.
		if (convertView == null) {
			result = LayoutInflater.from(context).inflate(R.layout.notificacao_push_item, parent, false)

			holder = NotificacaoViewHolder()
			holder.hourView = result.findViewById(R.id.lbl_hora_notificacao_push)
			holder.titleView = result.findViewById(R.id.lbl_titulo_notificacao_push)
			holder.textView = result.findViewById(R.id.lbl_texto_notificacao_push)
			holder.dayView = result.findViewById(R.id.diaTextView)
			holder.monthYearView = result.findViewById(R.id.mesAnoTextView)

			result.tag = holder
		} else {
			result = convertView
			holder = convertView.tag as NotificacaoViewHolder
		}

		ifNotNull(getItem(position)) {
			// The ?. calls skip any label that findViewById left null instead of throwing.
			holder.hourView?.text = it.hora
			holder.titleView?.text = it.titulo
			holder.textView?.text = it.texto
			holder.dayView?.text = DateUtils.helper.formatDay(it.data)
			holder.monthYearView?.text = DateUtils.helper.formatMonthYear(it.data)
		}

		return result
	}

	/**
	 * These fields are public and mutable, and they are filled once when the row is inflated.
	 */
	class NotificacaoViewHolder {
		var hourView: TextView? = null
		var titleView: TextView? = null
		var textView: TextView? = null
		var dayView: TextView? = null
		var monthYearView: TextView? = null
	}
}
