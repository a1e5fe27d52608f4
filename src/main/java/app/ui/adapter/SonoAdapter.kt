/*
 * Turns a list of sleep entries into a sectioned RecyclerView list laid out with SuperSLim's
 * GridSLM. At construction, entries that cross midnight are split, then a flat list of SonoItem
 * rows is built in which each day is led by a header row carrying that day's total sleep.
 * getItemViewType reads the header flag to choose between the header and item layouts, and
 * onBindViewHolder fills the texts and rebuilds each row's layout params, pointing every row at
 * its section header. setHeaderDisplay changes the header mode shared by all headers and rebinds
 * only header rows, while item rows forward clicks to SonoItemClickListener.
 */
package app.ui.adapter

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import app.util.DateUtils
import br.com.zenlafen.meubebe.R
import br.com.zenlafen.meubebe.model.SonoParcelable
import org.joda.time.DateTime
import org.joda.time.Period

/**
 * headerDisplay is applied to every header row when bound; lista must not be null.
 */
class SonoAdapter(
    private var headerDisplay: Int,
    lista: ArrayList<SonoParcelable>?,
    internal val context: Context
) : RecyclerView.Adapter<SonoAdapter.SonoViewHolder>() {

    companion object {
        const val HEADER = 1
        const val ITEM = 0
    }
    /**
     * Flat list of rows, with headers and entries interleaved; each SonoItem.position holds the
     * index of its day's header in this list.
     */
    private val items = ArrayList<SonoItem>()

    init {
        // A null lista throws here, during construction.
        var itemList: ArrayList<SonoParcelable> = lista!!

        itemList = splitOvernight(itemList)

        // Groups the entries by day, each group led by a header holding the day's total sleep
        var total = Period()
        if(itemList.isNotEmpty()) {
            val size = itemList.size
            var prevDate = ""
            var currentHeaderPosition = 0
            var listPosition = 0
            var colorIndex = -1

            for (i in 0 until size) {
                // The grouping key joins day and month only, and a header opens whenever the key
                // differs from the previous entry's. One day's entries must therefore be adjacent
                // to share a header; the same day and month appearing again later gets a second
                // header.
                val date = DateUtils.dayOf(itemList[i].dataInicio)!!.plus(DateUtils.monthOf(itemList[i].dataInicio)!!)
                if (!TextUtils.equals(prevDate, date)) {
                    colorIndex++
                    colorIndex %= 2
                    // Adding i to the number of headers already added gives this header's index in
                    // items; with two entries under the first day, the second day's header at i =
                    // 2 lands at 2 + 1 = 3.
                    val headerPosition = i + listPosition
                    prevDate = date
                    listPosition++
                    this.items.add(SonoItem(itemList[i], true, headerPosition))
                    // Closes the previous day by storing its accumulated total on its header. On
                    // the first header this writes an empty period onto the header itself, which
                    // is overwritten once the next day or the end of the loop closes it.
                    this.items[currentHeaderPosition].label = DateUtils.formatPeriod(total)
                    total = Period()
                    currentHeaderPosition = headerPosition
                }
                this.items.add(SonoItem(itemList[i],false,currentHeaderPosition))
                // Split parts add only their own share, so a night spanning two days counts toward
                // each day separately.
                total = total.plus(periodOf(itemList[i]))
            }
            // The last day has no following header to close it, so its total is set after the
            // loop; an empty input builds no rows at all.
            this.items[currentHeaderPosition].label = DateUtils.formatPeriod(total)
        }
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun getItemId(position: Int): Long {
        return items[position].sonoParcelable.id
    }

    override fun getItemViewType(position: Int): Int {
        return if (isHeader(position)) HEADER else ITEM
    }

    private fun isHeader(position: Int): Boolean {
        return items[position].header
    }

    // Splits entries that cross midnight into one entry per day, both pointing to the original entry
    private fun splitOvernight(itemList: ArrayList<SonoParcelable>): ArrayList<SonoParcelable> {
        val results = ArrayList<SonoParcelable>()

        for (sono in itemList) {
            // Only the date fields are compared, so entries on a single date pass through
            // unchanged. An entry spanning several dates still yields two parts, the first running
            // up to 00:00 of the end date.
            if(sono.dataInicio != sono.dataFim) {
                val dayOne = SonoParcelable()
                dayOne.dataInicio = sono.dataInicio
                dayOne.horaInicio = sono.horaInicio
                dayOne.dataFim = sono.dataFim
                dayOne.horaFim = "00:00"
                dayOne.sonoParcelableOriginal = sono

                val dayTwo = SonoParcelable()
                dayTwo.dataInicio = sono.dataFim
                dayTwo.horaInicio = "00:00"
                dayTwo.dataFim = sono.dataFim
                dayTwo.horaFim = sono.horaFim
                dayTwo.sonoParcelableOriginal = sono

                // The end-date part is added before the start-date part, so it comes first in the
                // result.
                results.add(dayTwo)
                results.add(dayOne)
            } else {
                results.add(sono)
            }
        }

        return results
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SonoViewHolder {
        val itemView: View

        if (viewType == HEADER) {
            itemView = LayoutInflater.from(parent.context).inflate(R.layout.sono_header_item, parent, false)
            // The root's tag records HEADER or ITEM, matching the value getItemViewType returned
            // for this row.
            itemView.tag = HEADER
        } else {
            itemView = LayoutInflater.from(parent.context).inflate(R.layout.sono_item, parent, false)
            itemView.tag = ITEM
        }

        return SonoViewHolder(itemView)
    }

    /**
     * Worked case: an entry from 22:00 on day A to 06:00 on day B is split into 22:00 to 00:00 of
     * B (2 hours, under A's header) and 00:00 to 06:00 on B (6 hours, under B's header).
     */
    private fun periodOf(sono: SonoParcelable): Period {
        val inicioPeriodo = DateTime(DateUtils.combineDateAndTime(sono.dataInicio, sono.horaInicio))
        val fimPeriodo = DateTime(DateUtils.combineDateAndTime(sono.dataFim, sono.horaFim))
        return Period(inicioPeriodo, fimPeriodo)
    }

    override fun onBindViewHolder(sonoViewHolder: SonoViewHolder, i: Int) {
        val item = items[i]
        val itemView = sonoViewHolder.itemView
        if (isHeader(i)) {
            // The header text comes from the row's start date: weekday, day, month name and year,
            // joined by the literal separators.
            val stringExtenso = "${DateUtils.weekdayName(item.sonoParcelable.dataInicio,false)}, ${DateUtils.dayOf(item.sonoParcelable.dataInicio)} de ${DateUtils.monthName(item.sonoParcelable.dataInicio,false)} de ${DateUtils.yearOf(item.sonoParcelable.dataInicio)}"
            sonoViewHolder.bindHeader(stringExtenso, item.label)

        } else {
            val ehUltimoDia: Boolean

            val totalSono = StringBuilder()
            val dtInicio = StringBuilder()
            val dtFim = StringBuilder()

            // Of a split entry, the part ending where the original ends shows the whole period
            if(item.sonoParcelable.sonoParcelableOriginal != null) {
                // Of a split entry, only the part whose end date and time match the original's
                // counts as the last day; for the 22:00 to 06:00 night, that is the 00:00 to 06:00
                // part.
                ehUltimoDia = item.sonoParcelable.horaFim == item.sonoParcelable.sonoParcelableOriginal?.horaFim && item.sonoParcelable.dataFim == item.sonoParcelable.sonoParcelableOriginal?.dataFim

                if(ehUltimoDia) {
                    val inicioPeriodo = DateTime(DateUtils.combineDateAndTime(item.sonoParcelable.sonoParcelableOriginal!!.dataInicio,item.sonoParcelable.sonoParcelableOriginal!!.horaInicio))
                    val fimPeriodo = DateTime(DateUtils.combineDateAndTime(item.sonoParcelable.sonoParcelableOriginal!!.dataFim,item.sonoParcelable.sonoParcelableOriginal!!.horaFim))
                    val hms = Period(inicioPeriodo, fimPeriodo)

                    // The last-day part shows the whole original period, 8 hours for the night
                    // above, followed by the date the sleep began; the earlier part gets a blank
                    // total.
                    totalSono.append(DateUtils.formatPeriod(hms)).append("desde ").append(DateUtils.formatDate(item.sonoParcelable.sonoParcelableOriginal!!.dataInicio))
                } else {
                    totalSono.append(" ")
                }
            } else {
                ehUltimoDia = false
                val inicioPeriodo = DateTime(DateUtils.combineDateAndTime(item.sonoParcelable.dataInicio,item.sonoParcelable.horaInicio))
                val fimPeriodo = DateTime(DateUtils.combineDateAndTime(item.sonoParcelable.dataFim,item.sonoParcelable.horaFim))
                val hms = Period(inicioPeriodo, fimPeriodo)
                totalSono.append(DateUtils.formatPeriod(hms))
            }

            // The falling-asleep time shows on unsplit entries and on the first-day part, and the
            // waking time below shows on unsplit entries and the last-day part, so a split night
            // reads across its two rows.
            if(item.sonoParcelable.sonoParcelableOriginal == null || !ehUltimoDia) {
                dtInicio.append("Dormiu às ").append(item.sonoParcelable.horaInicio!!)
            } else {
                dtInicio.append(" ")
            }

            if(item.sonoParcelable.sonoParcelableOriginal == null || ehUltimoDia) {
                if (item.sonoParcelable.dataInicio == item.sonoParcelable.dataFim) {
                    dtFim.append("Acordou ").append("às ").append(item.sonoParcelable.horaFim!!)
                } else {

                    dtFim.append("Acordou ")
                        .append(formatDateTime(DateUtils.formatDate(item.sonoParcelable.dataFim),item.sonoParcelable.horaFim))
                }
            } else {
                dtFim.append(" ")
            }

            sonoViewHolder.bindItem(totalSono.toString(), dtInicio.toString(), dtFim.toString(), item.sonoParcelable.comentarios)
        }

        // Params are rebuilt from the row's current ones on every bind. Only header rows get
        // headerDisplay and only item rows a click listener.
        val layoutParams = com.tonicartos.superslim.GridSLM.LayoutParams.from(itemView.layoutParams)

        if (isHeader(i)) {
            layoutParams.headerDisplay = headerDisplay
        } else {
            itemView.setOnClickListener(SonoItemClickListener(this, item))
        }

        layoutParams.setSlm(com.tonicartos.superslim.LinearSLM.ID)
        layoutParams.setColumnWidth(context.resources.getDimensionPixelSize(R.dimen.grid_column_width))


        // Every row in a section, header included, gets its header row's index as the section's
        // first position.
        layoutParams.setFirstPosition(item.position)
        itemView.layoutParams = layoutParams
    }

    private fun formatDateTime(data: String?, hora: String?): String {
        return "em $data às $hora"
    }

    /**
     * Headers already on screen keep the old mode until rebound, so the change is pushed through
     * refreshHeaders.
     */
    fun setHeaderDisplay(headerDisplay: Int) {
        this.headerDisplay = headerDisplay
        refreshHeaders()
    }

    private fun refreshHeaders() {
        var i = 0
        val size = items.size
        while (i < size) {
            val item = items[i]
            // Only header rows are notified, because only they apply headerDisplay in
            // onBindViewHolder.
            if (item.header) notifyItemChanged(i)
            i++
        }
    }

    /**
     * One row of the flat list; label is set only on header rows, where it holds the day's
     * formatted total.
     */
    internal class SonoItem(
        val sonoParcelable: SonoParcelable,
        val header: Boolean,
        val position: Int
    ) {

        var label: String? = null

    }

    /**
     * One holder class serves both layouts; an id absent from the inflated layout gives a null
     * view, and the safe calls below skip it.
     */
    inner class SonoViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        private val dataExtensoText: TextView? = view.findViewById(R.id.dataExtensoTextView)
        private val totalSonoDiaText: TextView? = view.findViewById(R.id.total_sono_dia)

        private val totalText: TextView? = view.findViewById(R.id.totalTextView)
        private val dataInicioText: TextView? = view.findViewById(R.id.dataInicioTextView)
        private val dataFimText: TextView? = view.findViewById(R.id.dataFimTextView)
        private val comentarioIcon : ImageView? = view.findViewById(R.id.comentariosImageView)

        override fun toString(): String = "${dataExtensoText?.text}"

        fun bindHeader(dataExtenso: String, totalDia: String?) {
            dataExtensoText?.text = dataExtenso
            totalSonoDiaText?.text = totalDia

        }

        fun bindItem(total: String, dtInicio: String, dtFim: String, comentarios: String?) {
            totalText?.text = total
            dataInicioText?.text = dtInicio
            dataFimText?.text = dtFim
            // The icon is hidden when comentarios is null or empty.
            comentarioIcon?.visibility = if(comentarios != null && comentarios.isNotEmpty()) View.VISIBLE else View.GONE
        }
    }
}
