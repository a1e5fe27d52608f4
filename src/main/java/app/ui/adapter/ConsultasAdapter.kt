package app.ui.adapter

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.recyclerview.widget.RecyclerView
import app.generated.ViewIds
import app.util.DateUtils
import br.com.zenlafen.meubebe.R
import br.com.zenlafen.meubebe.model.ConsultaParcelable
import br.com.zenlafen.meubebe.ui.activity.ConsultasActivity
import com.tonicartos.superslim.GridSLM.LayoutParams
import com.tonicartos.superslim.LinearSLM

/**
 * The context is cast to ConsultasActivity when a content row is clicked, so it must be that
 * activity. The list is read only during construction, so later changes to it are not shown.
 */
class ConsultasAdapter(private var headerDisplay: Int, consultasList: ArrayList<ConsultaParcelable>, private val context: Context) : RecyclerView.Adapter<ConsultasAdapter.ConsultaViewHolder>() {

    companion object {
        private const val VIEW_TYPE_HEADER = 0x01
        private const val VIEW_TYPE_CONTENT = 0x00
    }

    /**
     * position is the adapter index of the section's header, and bind passes it on as the row's
     * first position.
     */
    internal class ConsultaItem(val consulta: ConsultaParcelable, val isHeader: Boolean, private val section: Int, val position: Int)

    private val items: ArrayList<ConsultaItem> = ArrayList()

    /**
     * Example: dates 3 Mar, 3 Mar, 5 Mar give items H(0), C(0), C(0), H(3), C(3), where each
     * number is the index of the section's header. Headers open only when the day and month
     * change, so the input should already be sorted, because equal dates that are not next to each
     * other open separate sections.
     */
    init {
        // A header item is inserted before each new day/month group
        var lastSectionHeader = ""
        var sectionManager = -1
        var nextSection = 0
        var sectionFirstPosition = 0
        for (i in 0 until consultasList.size) {
            val day = DateUtils.dayOfMonth(consultasList[i].data)
            val month = DateUtils.monthNameOf(consultasList[i].data, false)
            // The key holds the day and month but no year, so back-to-back records from the same
            // day in different years share one section. A null day or month throws while the
            // adapter is being built.
            val headerTitle = "${day!!}${month!!}"
            if (!TextUtils.equals(lastSectionHeader, headerTitle)) {
                // Alternates 0, 1, 0, … for each new section.
                sectionManager = (sectionManager + 1) % 2
                // The header lands after i earlier records plus nextSection headers already
                // inserted, so this is its adapter index. For the second section above, 2 + 1 = 3.
                sectionFirstPosition = i + nextSection
                lastSectionHeader = headerTitle
                nextSection++
                items.add(ConsultaItem(consultasList[i], true, sectionManager, sectionFirstPosition))
            }
            items.add(ConsultaItem(consultasList[i], false, sectionManager, sectionFirstPosition))
        }
    }

    inner class ConsultaViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun setDataExtenso(dataExtenso: String) {
            (itemView.findViewById(ViewIds.dataExtensoTextView) as TextView).setText(dataExtenso)
        }

        override fun toString(): String {
            return (itemView.findViewById(ViewIds.dataExtensoTextView) as TextView).getText().toString()
        }

        fun bindDetails(especialidade: String, hospital: String, hora: String, comentarios: String?, medico: String) {
            // With a doctor name, the label becomes "<especialidade> com <medico>".
            if (TextUtils.isEmpty(medico)) {
                (itemView.findViewById(ViewIds.especialidadeTextView) as TextView).text = especialidade
            } else {
                (itemView.findViewById(ViewIds.especialidadeTextView) as TextView).text = "$especialidade com $medico"
            }
            (itemView.findViewById(ViewIds.hospitalTextView) as TextView).text = hospital
            (itemView.findViewById(ViewIds.horaTextView) as TextView).text = hora
            (itemView.findViewById(ViewIds.comentariosImageView) as ImageView).visibility = if (comentarios.isNullOrEmpty()) View.GONE else View.VISIBLE
        }

        fun setEndereco(endereco: String) {
            // An empty address hides the map icon. Otherwise the icon gets a new listener on each
            // bind, so a reused row opens the address of its current item.
            if (TextUtils.isEmpty(endereco)) {
                (itemView.findViewById(ViewIds.enderecoImageView) as ImageView).visibility = View.GONE
            } else {
                (itemView.findViewById(ViewIds.enderecoImageView) as ImageView).visibility = View.VISIBLE
                (itemView.findViewById(ViewIds.enderecoImageView) as ImageView?)!!.setOnClickListener(MapClickListener(endereco))
            }
        }
    }

    internal inner class MapClickListener(private val endereco: String) : View.OnClickListener {
        override fun onClick(view: View) {
            this@ConsultasAdapter.openMap(endereco)
        }
    }

    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * A header and the first content row of its section return the same id, because both wrap the
     * same record.
     */
    override fun getItemId(position: Int): Long {
        return items[position].consulta.id
    }

    override fun getItemViewType(position: Int): Int {
        return if (items[position].isHeader) VIEW_TYPE_HEADER else VIEW_TYPE_CONTENT
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ConsultaViewHolder {
        val itemView: View
        // Any view type other than the header type gets the content layout.
        if (viewType != VIEW_TYPE_HEADER) {
            itemView = LayoutInflater.from(parent.context).inflate(R.layout.consultas_item, parent, false)
        } else {
            itemView = LayoutInflater.from(parent.context).inflate(R.layout.consultas_header_item, parent, false)
        }
        return ConsultaViewHolder(itemView)
    }

    override fun onBindViewHolder(consultasViewHolder: ConsultaViewHolder, position: Int) {
        val item = items[position]
        val itemView = consultasViewHolder.itemView
        if (isHeaderAt(position)) {
            // Builds the header text as "<weekday>, <day> de <month> de <year>" from the section's
            // first record.
            consultasViewHolder.setDataExtenso(DateUtils.weekDayOf(item.consulta.data, false) + ", " +
                    DateUtils.dayOfMonth(item.consulta.data) + " de " +
                    DateUtils.monthNameOf(item.consulta.data, false) + " de " +
                    DateUtils.yearOf(item.consulta.data))
        } else {
            // These fields are forced non-null, so a record missing any of them throws during
            // binding. comentarios alone may be null.
            consultasViewHolder.bindDetails(item.consulta.especialidade!!, item.consulta.hospital!!, item.consulta.hora!!,
                    item.consulta.comentarios, item.consulta.doutor!!)
            consultasViewHolder.setEndereco(item.consulta.endereco!!)
        }

        // Update layout
        val lp = LayoutParams.from(itemView.getLayoutParams())
        // Header rows receive headerDisplay; only content rows receive the click listener.
        if (item.isHeader) {
            lp.headerDisplay = headerDisplay
        } else {
            // Header views come only from the header layout and are never given a listener, so
            // headers cannot be clicked.
            itemView.setOnClickListener(ConsultaClickListener(this, item))
        }
        lp.setSlm(LinearSLM.ID)
        lp.setColumnWidth(context.getResources().getDimensionPixelSize(R.dimen.grid_column_width))
        // Points every row, header included, at its section's header index. This is how the layout
        // manager groups the rows into sections.
        lp.setFirstPosition(item.position)
        itemView.setLayoutParams(lp)
    }

    internal inner class ConsultaClickListener(private val adapter: ConsultasAdapter, private val item: ConsultaItem) : View.OnClickListener {
        override fun onClick(view: View) {
            (adapter.context as ConsultasActivity).openAddConsulta(item.consulta)
        }

    }

    /**
     * Only header rows are rebound, because content rows do not read headerDisplay.
     */
    fun setHeaderDisplay(headerDisplay: Int) {
        this.headerDisplay = headerDisplay
        refreshHeaders()
    }

    private fun refreshHeaders() {
        for (i in 0 until items.size) {
            if (items[i].isHeader) {
                notifyItemChanged(i)
            }
        }
    }

    private fun isHeaderAt(index: Int): Boolean {
        return items[index].isHeader
    }

    private fun openMap(address: String) {
        // Latitude and longitude are 0,0 and the address is URL-encoded into the q query, so the
        // maps app runs a search for that text.
        val geoLocation = Uri.parse("geo:0,0?q=" + Uri.encode(address))
        val intent = Intent(Intent.ACTION_VIEW, geoLocation)
        // Pinning the intent to one package means a device without that app throws
        // ActivityNotFoundException, which becomes a toast instead of a crash.
        intent.setPackage("com.google.android.apps.maps")
        try {
            context.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            Toast.makeText(context, "Desculpe, você não possui o Google Maps instalado", Toast.LENGTH_LONG).show()
        }
    }
}
