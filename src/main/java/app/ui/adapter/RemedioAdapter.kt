/*
 * Binds a list of medication entries to recycled list rows. getView inflates the row layout once
 * per new view, keeps its seven child views in a RemedioViewHolder stored as the view's tag, and
 * reads that holder back from the tag when a view is reused. Each bind then fills the name, dose,
 * frequency, schedule and duration texts and shows or hides two icons based on the entry.
 */
package app.ui.adapter

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.ImageView
import android.widget.TextView

import br.com.zenlafen.meubebe.R
import br.com.zenlafen.meubebe.model.RemedioParcelable
import br.com.zenlafen.meubebe.model.TipoDosagem
import br.com.zenlafen.meubebe.model.TipoFrequencia

class RemedioAdapter(context: Context, remedioList: List<RemedioParcelable>)
                        : ArrayAdapter<RemedioParcelable>(context, R.layout.remedios_item, remedioList) {

    /**
     * A convertView passed in is expected to have been built by this method, so its tag holds a
     * RemedioViewHolder; the cast below throws for any other view.
     */
    override fun getView(position:Int, convertView:View?, parent: ViewGroup): View {
        val view: View
        val viewHolder: RemedioViewHolder

        if (convertView == null) {
            val layoutInflater = LayoutInflater.from(context)
            view = layoutInflater.inflate(R.layout.remedios_item, parent, false)
            viewHolder = RemedioViewHolder()
            viewHolder.nome = view.findViewById(R.id.lbl_nome_remedio)
            viewHolder.dosagem = view.findViewById(R.id.lbl_dosagem)
            viewHolder.frequencia = view.findViewById(R.id.lbl_frequencia)
            viewHolder.dtInicio = view.findViewById(R.id.lbl_dt_inicio)
            viewHolder.duracao = view.findViewById(R.id.lbl_duracao)

            viewHolder.eventIcon = view.findViewById(R.id.ic_event_available)
            viewHolder.comentarioIcon = view.findViewById(R.id.comentariosImageView)

            view.tag = viewHolder
        } else {
            view = convertView
            viewHolder = view.tag as RemedioViewHolder
        }

        val item = getItem(position)

        viewHolder.nome!!.text = item!!.nome
        // Dose reads as the amount, then a space, then the dosage type's description; for example,
        // an amount of 2 with description D gives "2 D".
        viewHolder.dosagem!!.text = String.format("%s %s", item.quantidadeDosagem, TipoDosagem.get(item.tipoDosagem).descricao)
        viewHolder.frequencia!!.text = TipoFrequencia.get(item.frequencia).descricao

        // Without explicit times only the starting time is shown
        if (item.horas.size == 0) {
            viewHolder.dtInicio!!.text = "Tomar às ".plus(item.horaInicial!!)
        } else {
            viewHolder.dtInicio!!.text =  item.horasFormatadas()
        }

        // Any quantidadeDias of zero or below counts as continuous use; a value of 7 gives
        // "Durante 7 dias".
        viewHolder.duracao!!.text = if(item.quantidadeDias > 0) "Durante ${item.quantidadeDias} dias" else { "Uso contínuo"}
        viewHolder.eventIcon!!.visibility = if(item.notificar) View.VISIBLE else View.GONE
        // TextUtils.isEmpty treats a null comentarios like an empty one, so the icon is hidden in
        // both cases.
        viewHolder.comentarioIcon!!.visibility = if(TextUtils.isEmpty(item.comentarios)) View.GONE else View.VISIBLE

        return view
    }

    /**
     * This plain holder is filled once, at inflation; its fields are null only until getView
     * assigns them, which is why the binding code uses !!.
     */
    class RemedioViewHolder {
        var nome:TextView? = null
        var dosagem:TextView? = null
        var frequencia:TextView? = null
        var dtInicio:TextView? = null
        var duracao:TextView? = null
        var eventIcon:ImageView? = null
        var comentarioIcon:ImageView? = null
    }

}
