/*
 * Turns a list of MamadaFraldaTroninhoParcelable records into a flat RecyclerView list with a
 * header row before each day's entries, laid out in sections through SuperSLM's GridSLM
 * parameters. The constructor walks the records once. It starts a new header whenever the day and
 * month-year of dataInicio differ from the previous record's, and adds each record's ml to its
 * header. onCreateViewHolder inflates a layout by view type, and onBindViewHolder fills the text
 * and sets the section parameters. setHeaderDisplay changes one value shared by all headers and
 * rebinds only header rows. Clicks on entry rows go to MamadaClickListener.
 */
package app.ui.adapter

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.diary.view.EntryViewHolder
import app.util.DateUtils
import br.com.zenlafen.meubebe.R
import br.com.zenlafen.meubebe.model.MamadaFraldaTroninhoParcelable
import com.tonicartos.superslim.GridSLM
import com.tonicartos.superslim.LinearSLM

class MamadaAdapter(private var headerDisplay: Int, mamadaList: ArrayList<MamadaFraldaTroninhoParcelable>?, val context: Context) : RecyclerView.Adapter<EntryViewHolder>() {
    private val items = ArrayList<MamadaItem>()

    init {
        if (mamadaList != null && !mamadaList.isEmpty()) {
            var previousHeader = ""
            var dayIndex = -1
            var column = -1
            var index = 0
            // Only adjacent records are compared, so records of one day that are not next to each
            // other produce a second header for that day.
            for ((position, item) in mamadaList.withIndex()) {

                // A null day or month-year from DateUtils throws here.
                val day = DateUtils.dayOfMonth(item.dataInicio)!!
                val monthYear = DateUtils.monthYear(item.dataInicio)!!
                val header = day + monthYear

                if (!TextUtils.equals(previousHeader, header)) {
                    dayIndex++
                    column = ++column % 2
                    // index is the header's own position in items: each earlier day added one
                    // header before this record. Trace: a and b on one day, c on the next. This
                    // gives H0 at 0, a at 1, b at 2, then H1 at 1+2=3.
                    index = dayIndex + position
                    previousHeader = header
                    items.add(MamadaItem(item, true, column, index))
                }
                items.add(MamadaItem(item, false, column, index))

                // Trims characters up to ' ' from both ends, so " 120 " gives "120". An all-blank
                // value gives start > end and an empty result, and no ml is added.
                var quantidade = ""
                if (!TextUtils.isEmpty(item.ml)) {
                    var start = 0
                    var end = item.ml!!.length - 1

                    var started = false
                    var finished = false
                    while (!finished && start <= end) {
                        val c = item.ml!![if (!started) start else end]
                        val whitespc = c <= ' '
                        if (!started) {
                            if (!whitespc) {
                                started = true
                            } else {
                                start += 1
                            }
                        } else {
                            if (!whitespc) {
                                finished = true
                            } else {
                                end -= 1
                            }
                        }
                    }

                    quantidade = item.ml!!.subSequence(start, end + 1).toString()
                }
                // Non-blank ml is added to the header at index, so a header's totalMl is its day's
                // total ml: 120 and 90 give 210. Entry rows keep 0. A value that does not parse as
                // a float throws NumberFormatException.
                items[index].totalMl = if (TextUtils.isEmpty(quantidade)) items[index].totalMl else items[index].totalMl + item.ml!!.toFloat()
            }
        }
    }

    private fun isHeader(position: Int): Boolean {
        return items[position].header
    }

    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * A header reuses its day's first record, so the header and that entry return the same id.
     */
    override fun getItemId(position: Int): Long {
        return items[position].mamada.id
    }

    // View type 1 is a day header, 0 is an entry
    override fun getItemViewType(position: Int): Int {
        return if (items[position].header) 1 else 0
    }

    override fun onBindViewHolder(holder: EntryViewHolder, position: Int) {
        val item = items[position]
        val view: View = holder.itemView
        if (isHeader(position)) {
            // The header text is built from weekday, day, month name and year of dataInicio,
            // joined by ", " and " de ".
            holder.setDateAndTotal("${DateUtils.weekday(item.mamada.dataInicio, false)}, ${DateUtils.dayOfMonth(item.mamada.dataInicio)} de ${DateUtils.monthName(item.mamada.dataInicio, false)} de ${DateUtils.year(item.mamada.dataInicio)}", item.totalMl)
        } else {
            val horaInicio = item.mamada.horaInicio
            val hora = item.mamada.hora
            // A missing time is shown empty, so a recycled row keeps nothing of its earlier entry.
            holder.setDetails(item.mamada.getDescricao(context), horaInicio.orEmpty(), item.mamada.comentarios, hora.orEmpty())
        }

        // The existing params are converted, and sectionIndex places every row in the section that
        // starts at its header's position.
        val lp = GridSLM.LayoutParams.from(view.layoutParams)
        // Only header rows get headerDisplay and only entry rows a click listener.
        if (item.header) {
            lp.headerDisplay = headerDisplay
        } else {
            view.setOnClickListener(MamadaClickListener(this, item))
        }
        lp.setSlm(LinearSLM.ID)
        lp.setColumnWidth(context.resources.getDimensionPixelSize(R.dimen.grid_column_width))
        lp.setFirstPosition(item.sectionIndex)
        view.layoutParams = lp
    }

    /**
     * The tag repeats the view type, 1 for a header layout and 0 for an entry layout.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): EntryViewHolder {
        var view: View? = null
        if (viewType == 1) {
            view = LayoutInflater.from(parent.context).inflate(R.layout.mamada_header_item, parent, false)
            view!!.tag = 1
        } else {
            view = LayoutInflater.from(parent.context).inflate(R.layout.mamada_item, parent, false)
            view!!.tag = 0
        }
        return EntryViewHolder(view!!)
    }

    fun setHeaderDisplay(headerDisplay: Int) {
        this.headerDisplay = headerDisplay
        // Refresh list item to represent new headerDisplay
        refreshHeaders()
    }

    /**
     * Each header is rebound so that onBindViewHolder copies the new headerDisplay into its layout
     * params.
     */
    private fun refreshHeaders() {
        val length = items.size
        for (i in 0 until length) {
            if (items[i].header) {
                notifyItemChanged(i)
            }
        }
    }

    /**
     * A header row holds its day's first record. column alternates 0 and 1 between days, and
     * sectionIndex is the position of the day's header.
     */
    class MamadaItem(val mamada: MamadaFraldaTroninhoParcelable, val header: Boolean, val column: Int,
                     val sectionIndex: Int) {
        /**
         * Only header rows get a total; entry rows stay 0.
         */
        var totalMl = 0f
    }

    companion object {
    }
}
