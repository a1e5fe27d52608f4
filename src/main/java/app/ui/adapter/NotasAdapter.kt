/*
 * Shows a list of notes. Each row gives a shortened text, a day label and a month-year label built
 * from the note's data, and the stored hour. A new row is inflated once and its four labels are
 * stored in a holder kept in the view's tag, so recycled rows skip the lookups. The holder keeps
 * its views behind getters and setters, and each getter returns null until its setter runs. The
 * inflate branch sets all four views before any binding happens.
 */
package app.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView
import app.util.DateUtils
import app.util.StringUtils
import br.com.zenlafen.meubebe.R
import br.com.zenlafen.meubebe.model.NotasParcelable

class NotasAdapter(context: Context, notaList: List<NotasParcelable>) : ArrayAdapter<NotasParcelable>(context, R.layout.notas_item, notaList) {

	override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
		val result: View
		val holder: NotasViewHolder

		if (convertView == null) {
			result = LayoutInflater.from(context).inflate(R.layout.notas_item, parent, false)

			holder = NotasViewHolder()
			holder.setSummaryView(result.findViewById(R.id.resumoTextView))
			holder.setDayView(result.findViewById(R.id.diaTextView))
			holder.setMonthYearView(result.findViewById(R.id.mesAnoTextView))
			holder.setHourView(result.findViewById(R.id.horaTextView))

			result.tag = holder
		} else {
			result = convertView
			// The cast expects every recycled view to come from the inflate branch above, where
			// the tag is set.
			holder = convertView.tag as NotasViewHolder
		}

		getItem(position)!!.let {
			// The summary comes from StringUtils.truncateText with the limits 53 and 50 and is
			// shown as returned.
			val summary = StringUtils.truncateText(it.texto, 53, 50)
			holder.getSummaryView()!!.text = summary
			// The same data value feeds both date labels, and each one is formatted by the shared
			// DateUtils helper.
			holder.getDayView()!!.text = DateUtils.helper.formatDay(it.data)
			holder.getMonthYearView()!!.text = DateUtils.helper.formatMonthYear(it.data)
			// The hour is shown as stored, with no formatting.
			holder.getHourView()!!.text = it.hora
		}

		return result
	}

	/**
	 * Holds one row's four labels; the fields are private and are reached only through the
	 * accessors below, which the binding code unwraps with !!.
	 */
	class NotasViewHolder {
		private var summaryView: TextView? = null
		private var dayView: TextView? = null
		private var monthYearView: TextView? = null
		private var hourView: TextView? = null

		fun getSummaryView(): TextView? {
			return summaryView
		}

		fun setSummaryView(summaryView: TextView) {
			this.summaryView = summaryView
		}

		fun getDayView(): TextView? {
			return dayView
		}

		fun setDayView(dayView: TextView) {
			this.dayView = dayView
		}

		fun getMonthYearView(): TextView? {
			return monthYearView
		}

		fun setMonthYearView(monthYearView: TextView) {
			this.monthYearView = monthYearView
		}

		fun getHourView(): TextView? {
			return hourView
		}

		fun setHourView(hourView: TextView) {
			this.hourView = hourView
		}
	}
}
