/*
 * Turns a list of TemperaturaParcelable records into a sectioned RecyclerView list laid out by
 * SuperSLim. The init block walks the records once and inserts a header item whenever the day
 * changes; every item records the adapter position where its section starts. getItemViewType marks
 * headers as 1 and rows as 0, onCreateViewHolder inflates the matching layout, and
 * onBindViewHolder fills the holder and sets GridSLM params from that section start.
 * setHeaderDisplay stores a new header mode and rebinds only the header positions. Each row gets a
 * TemperaturaClickListener when it is bound.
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
import br.com.zenlafen.meubebe.model.TemperaturaParcelable

class TemperaturaAdapter(
        private var headerDisplay: Int,
        temperaturaList: List<TemperaturaParcelable>,
        internal val context: Context
) : RecyclerView.Adapter<TemperaturaAdapter.TemperaturaViewHolder>() {
    private val items:ArrayList<TemperaturaItem>

    private fun isHeader(i: Int): Boolean {
        return items[i].isHeader
    }

    /**
     * A header wraps the same record as the first row of its section, so both report that record's
     * id.
     */
    override fun getItemId(i: Int): Long {
        return items[i].temperaturaParcelable.id
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun getItemViewType(i: Int): Int {
        return if (items[i].isHeader) 1 else 0
    }

    override fun onBindViewHolder(holder: TemperaturaViewHolder, i: Int) {
        val item = items[i]
        val itemView = holder.itemView
        if (isHeader(i)) {
            // The header text is built from DateUtils weekday, day, month name and year, joined
            // with "de".
            holder.setDataExtenso(DateUtils.weekDayOf(item.temperaturaParcelable.data, false) + ", " + DateUtils.dayOfMonth(item.temperaturaParcelable.data) + " de " + DateUtils.monthNameOf(item.temperaturaParcelable.data, false) + " de " + DateUtils.yearOf(item.temperaturaParcelable.data))
        } else {
            holder.bind(item.temperaturaParcelable.temperatura,
                    item.temperaturaParcelable.descricao,
                    item.temperaturaParcelable.hora,
                    item.temperaturaParcelable.comentarios)
        }

        // Params are rebuilt from the ones the recycled view carries. headerDisplay is applied to
        // headers only, so rebinding the headers is enough for setHeaderDisplay to take effect.
        val lp = com.tonicartos.superslim.GridSLM.LayoutParams.from(itemView.getLayoutParams())
        if (item.isHeader) {
            lp.headerDisplay = headerDisplay
        } else {
            itemView.setOnClickListener(TemperaturaClickListener(this, item))
        }

        lp.setSlm(com.tonicartos.superslim.LinearSLM.ID)
        lp.setColumnWidth(context.resources.getDimensionPixelSize(R.dimen.grid_column_width))
        lp.setFirstPosition(item.position) // first adapter position of the item's section
        itemView.layoutParams = lp
    }

    override fun onCreateViewHolder(parent: ViewGroup, i: Int): TemperaturaViewHolder {
        var view: View
        if (i == 1) {
            view = LayoutInflater.from(parent.context).inflate(R.layout.temperatura_header_item, parent, false)
            view.setTag(1)
        } else {
            view = LayoutInflater.from(parent.context).inflate(R.layout.temperatura_item, parent, false)
            view.setTag(0)
        }
        return TemperaturaViewHolder(view)
    }

    fun setHeaderDisplay(headerDisplay: Int) {
        this.headerDisplay = headerDisplay
        refreshHeaders()
    }

    /**
     * Only header positions are notified, because rows do not read headerDisplay.
     */
    private fun refreshHeaders() {
        val size = items.size
        for (i in 0..size - 1) {
            val item = items[i]
            if (item.isHeader) {
                notifyItemChanged(i)
            }
        }
    }

    inner class TemperaturaViewHolder : RecyclerView.ViewHolder {
        private var dataExtensoView: TextView? = null
        private var temperaturaView: TextView? = null
        private var descricaoView: TextView? = null
        private var horaView: TextView? = null
        private var comentariosView: ImageView? = null


        constructor(view: View) : super(view) {
            dataExtensoView = view.findViewById(R.id.dataExtensoTextView) as TextView?
            temperaturaView = view.findViewById(R.id.lbl_temperatura) as TextView?
            descricaoView = view.findViewById(R.id.descricaoTextView) as TextView?
            horaView = view.findViewById(R.id.horaTextView) as TextView?
            comentariosView = view.findViewById(R.id.comentariosImageView) as ImageView?
        }

        fun setDataExtenso(dataExtenso: String) {
            dataExtensoView?.text = dataExtenso
        }

        override fun toString(): String {
            return dataExtensoView?.text.toString()
        }

        fun bind(temperatura: String?, descricao: String, hora: String?, comentarios: String?) {
            if (temperaturaView!=null) {
                // The value gets a degree sign and a C suffix, so "37.5" becomes "37.5ºC".
                temperaturaView?.text  = String.format("%s\u00baC", temperatura)
            }
            descricaoView?.text = descricao
            // GONE removes the description's space entirely when it is empty.
            descricaoView?.visibility = if (TextUtils.isEmpty(descricao)) View.GONE else View.VISIBLE
            horaView?.text = hora
            comentariosView?.visibility = if (comentarios != null && comentarios.length > 0)
                View.VISIBLE
            else
                View.GONE
        }
    }

    /**
     * Wraps a record as either a header or a row. position is the adapter index of its section's
     * header and is shared by every item in that section.
     */
    class TemperaturaItem(val temperaturaParcelable: TemperaturaParcelable, val isHeader: Boolean, val position: Int)

    init {
        this.items = ArrayList<TemperaturaAdapter.TemperaturaItem>()
        var lastDate = ""
        var section = -1
        var headerCount = 0
        var sectionFirstPosition = 0
        var i = 0
        val size = temperaturaList.size
        /**
         * Only consecutive records with the same day key share a section. The list must be ordered
         * by date for each day to get a single header. Example for days A, A, B: A's header is at
         * 0 with rows at 1 and 2, all with position 0. At i=2, 2+1=3, so B's header is at 3 and
         * its row at 4.
         */
        while (i < size) {
            val dia = DateUtils.dayOfMonth(temperaturaList[i].data);
            val mesAno = DateUtils.formatMonthYear(temperaturaList[i].data);

            // The key joins the day of month with the formatted month-year, so the same day number
            // in different months starts separate sections.
            val chaveDia: String = StringBuilder().append(dia!!).append(mesAno!!).toString()

            if (!TextUtils.equals(lastDate, chaveDia)) {
                // Insert new header view and update section data.
                section = (section + 1) % 2
                sectionFirstPosition = i + headerCount
                lastDate = chaveDia
                headerCount++
                items.add(TemperaturaItem(temperaturaList[i], true, sectionFirstPosition))
            }
            items.add(TemperaturaItem(temperaturaList[i], false, sectionFirstPosition))
            i++
        }
    }
}
