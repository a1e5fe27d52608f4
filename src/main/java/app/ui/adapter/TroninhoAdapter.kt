/*
 * Builds the same dated, sectioned SuperSLim list for MamadaFraldaTroninhoParcelable records,
 * shown through EntryViewHolder. The init block inserts a header item before the first record of
 * each new day. It tags every item with its section's first adapter position and an alternating
 * group number. Binding writes either the header date or the record's details, then sets GridSLM
 * params. setHeaderDisplay rebinds only the headers, and rows call openAddMamada through
 * TroninhoClickListener.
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

class TroninhoAdapter(private var headerDisplay: Int,
                      lista: ArrayList<MamadaFraldaTroninhoParcelable>,
                      internal val context: Context) : RecyclerView.Adapter<EntryViewHolder>() {
    private val items:ArrayList<TroninhoItem>

    private fun isHeader(i: Int): Boolean {
        return items[i].isHeader;
    }

    override fun getItemId(i: Int): Long {
        return items[i].troninhoParcelable.id;
    }

    override fun getItemViewType(i: Int): Int {
        return if (items[i].isHeader) 1 else 0;
    }

    override fun onBindViewHolder(holder: EntryViewHolder, i: Int) {
        val item = items[i];
        val itemView = holder.itemView;
        if (isHeader(i)) {
            holder.setDate(DateUtils.helper.formatDayOfWeek(item.troninhoParcelable.data, false) + ", " + DateUtils.helper.formatDay(item.troninhoParcelable.data) + " de " + DateUtils.helper.formatMonth(item.troninhoParcelable.data, false) + " de " + DateUtils.helper.formatYear(item.troninhoParcelable.data))
        } else {
            // Rows whose hora is null skip setDetails. Otherwise hora is passed as both the second
            // and fourth argument, with the description built from context.
            item.troninhoParcelable.hora?.let {
                holder.setDetails(item.troninhoParcelable.getDescricao(context), it, item.troninhoParcelable.comentarios, it);
            }
        }

        val lp = com.tonicartos.superslim.GridSLM.LayoutParams.from(itemView.layoutParams);
        if (item.isHeader) {
            lp.headerDisplay = headerDisplay;
        } else {
            itemView.setOnClickListener(TroninhoClickListener(this, item));
        }

        lp.setSlm(com.tonicartos.superslim.LinearSLM.ID);

        lp.setColumnWidth(context.resources.getDimensionPixelSize(R.dimen.grid_column_width));
        lp.setFirstPosition(item.position); // first adapter position of the item's section

        itemView.layoutParams = lp;
    }

    override fun onCreateViewHolder(parent: ViewGroup, i: Int): EntryViewHolder {
        var view: View;
        if (i == 1) {
            view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.troninho_header_item, parent, false);
            // The tag mirrors the view type: 1 for headers and 0 for rows.
            view.tag = 1;
        } else {
            view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.fralda_troninho_item, parent, false);
            view.tag = 0;
        }
        return EntryViewHolder(view);
    }

    override fun getItemCount(): Int {
        return items.size;
    }

    /**
     * Rebinds the header positions so onBindViewHolder applies the current headerDisplay to them.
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

    fun setHeaderDisplay(headerDisplay: Int) {
        this.headerDisplay = headerDisplay;
        refreshHeaders();
    }

    /**
     * group alternates between 0 and 1 from one section to the next, so neighbouring sections
     * always differ. position is the adapter index of the section's header.
     */
    class TroninhoItem(val troninhoParcelable: MamadaFraldaTroninhoParcelable, val isHeader: Boolean, private val group: Int, val position: Int)

    init {
        items = ArrayList<TroninhoAdapter.TroninhoItem>();
        var lastDate = "";
        var group = -1;
        var headerCount = 0;
        var sectionFirstPosition = 0;

        /**
         * A header lands at i plus the number of headers already added. For days A, B, B the items
         * are header 0, row 1, header 2, then rows 3 and 4, and both B rows carry position 2.
         */
        for (i in 0..lista.size - 1) {
            val dia = DateUtils.helper.formatDay(lista[i].data);
            val mesAno = DateUtils.helper.formatMonthYear(lista[i].data);

            val chaveDia:String = StringBuilder().append(dia!!).append(mesAno!!).toString();

            if (!TextUtils.equals(lastDate, chaveDia)) {
                // Insert new header view and update section data.
                group = ((group + 1) % 2);
                sectionFirstPosition = i + headerCount;
                lastDate = chaveDia;
                headerCount++;
                items.add(TroninhoItem(lista[i], true, group, sectionFirstPosition));
            }
            items.add(TroninhoItem(lista[i], false, group, sectionFirstPosition));
        }
    }
}
