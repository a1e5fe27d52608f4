/*
 * Turns a flat list of entries into a SuperSLIM sectioned list, inserting a header row before each
 * run of entries that share a day. The init block builds items once, and each item holds the
 * adapter position of its section's header. onBindViewHolder copies that position and the current
 * headerDisplay into the row's layout params. setHeaderDisplay rebinds only the header rows.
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

class FraldaAdapter(private var headerDisplay: Int, fraldaList: ArrayList<MamadaFraldaTroninhoParcelable>, internal val context: Context) : RecyclerView.Adapter<EntryViewHolder>() {
    private val items: MutableList<Item>


    init {
        items = ArrayList()
        var prevDate = ""
        var lastSectionIndex = -1
        var lastHeaderIndex = 0
        var j = 0
        // A header item starts each new date group
        fraldaList.forEachIndexed { i, item ->
            val dia = DateUtils.helper.formatDay(item.data)!!
            val mesAno = DateUtils.helper.formatKey(item.data)!!
            // Only adjacent entries are compared, so the entries of one day must be adjacent in
            // fraldaList to share a header; a day seen again later starts a second section.
            if (!TextUtils.equals(prevDate, dia + mesAno)) {
                lastSectionIndex = (lastSectionIndex + 1) % 2
                // j counts the headers already added, so i + j is the position this header takes
                // in items. Example: two entries on one day, then one on the next day, give a
                // header at 0 and entries at 1 and 2; then i = 2 and j = 1 put the second header
                // at 3 and its entry at 4.
                lastHeaderIndex = i + j
                j++
                prevDate = dia + mesAno
                items.add(Item(item, true, lastSectionIndex, lastHeaderIndex))
            }
            items.add(Item(item, false, lastSectionIndex, lastHeaderIndex))
        }
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun getItemId(position: Int): Long {
        return items[position].fralda.id
    }

    override fun getItemViewType(position: Int): Int {
        // 1 marks a header and 0 an entry; onCreateViewHolder picks the layout by the same codes.
        return if (items[position].isHeader) 1 else 0
    }

    override fun onBindViewHolder(holder: EntryViewHolder, position: Int) {
        val item = items[position]
        val view = holder.itemView
        if (isHeader(position)) {
            // The header text joins weekday, day, month and year with ", " and " de ".
            holder.setDate(DateUtils.helper.formatWeekday(item.fralda.data, false) + ", "
                    + DateUtils.helper.formatDay(item.fralda.data) + " de "
                    + DateUtils.helper.formatMonth(item.fralda.data, false) + " de "
                    + DateUtils.helper.formatYear(item.fralda.data))
        } else {
            // A missing time is shown empty, so a recycled row keeps nothing of its earlier entry.
            val horaInicio = item.fralda.horaInicio
            val hora = item.fralda.hora
            holder.setDetails(item.fralda.getDescricao(context), horaInicio.orEmpty(), item.fralda.comentarios, hora.orEmpty())
        }

        val lp = GridSLM.LayoutParams.from(view.layoutParams)
        // Only headers get headerDisplay and only entries get a click listener, so headers are not clickable.
        if (item.isHeader) {
            lp.headerDisplay = headerDisplay
        } else {
            view.setOnClickListener(FraldaItemClickListener(this, item))
        }
        lp.setSlm(LinearSLM.ID)
        lp.setColumnWidth(context.resources.getDimensionPixelSize(R.dimen.grid_column_width))
        // Every row of a section, header included, gets the header's position here, which is how
        // SuperSLIM groups the rows of one section.
        lp.setFirstPosition(item.position)
        view.layoutParams = lp
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): EntryViewHolder {
        val view: View
        if (viewType == 1) {
            view = LayoutInflater.from(parent.context).inflate(R.layout.fralda_header_item, parent, false)
            view.tag = 1
        } else {
            view = LayoutInflater.from(parent.context).inflate(R.layout.fralda_troninho_item, parent, false)
            view.tag = 0
        }
        return EntryViewHolder(view)
    }

    /**
     * Stores the new mode and rebinds every header so onBindViewHolder applies it; entry rows
     * never read headerDisplay and are not rebound.
     */
    fun setHeaderDisplay(headerDisplay: Int) {
        this.headerDisplay = headerDisplay
        refreshHeaders()
    }


    private fun refreshHeaders() {
        for (i in items.indices) {
            if (items[i].isHeader) {
                notifyItemChanged(i)
            }
        }
    }

    private fun isHeader(i: Int): Boolean {
        return items[i].isHeader
    }

    /**
     * position is the adapter position of the section header, so for a header it equals its own
     * index in items.
     */
    class Item(val fralda: MamadaFraldaTroninhoParcelable, private val header: Boolean, private val sectionIndex: Int, val position: Int) {

        val isHeader: Boolean
            get() = header
    }

    companion object
}
