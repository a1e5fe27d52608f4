/*
 * Supplies list rows for AlergiaParcelable records through an ArrayAdapter backed by the given
 * list. Each row shows substancia, a labelled sintomas line and a labelled tratamento line, using
 * the nao_informado string when either is blank. A comments icon appears only when comentarios is
 * non-empty. Child views are looked up once per inflated row and cached in a holder kept in the
 * view tag.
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
import br.com.zenlafen.meubebe.model.AlergiaParcelable

class AlergiaAdapter(context: Context, alergiaList: List<AlergiaParcelable>) : ArrayAdapter<AlergiaParcelable>(context, R.layout.alergia_item, alergiaList) {

    override fun getView(position: Int, _convertView: View?, parent: ViewGroup): View {
        var viewHolder: ViewHolderItem
        var convertView = _convertView;
        // A null convertView means there is no row to recycle, so a new one is inflated and its
        // child views are looked up once.
        if (convertView == null) {
            val inflater = LayoutInflater.from(context)
            convertView = inflater.inflate(R.layout.alergia_item, parent, false)

            viewHolder = ViewHolderItem()
            viewHolder.substanciaView = convertView!!.findViewById(R.id.substanciaEditText) as TextView?
            viewHolder.sintomasView = convertView.findViewById(R.id.sintomasEditText) as TextView?
            viewHolder.tratamentoView = convertView.findViewById(R.id.tratamentoTextView) as TextView?
            viewHolder.comentariosView = convertView.findViewById(R.id.comentariosImageView) as ImageView?
            convertView.tag = viewHolder

        } else {
            // A recycled row reuses the holder saved in its tag, so findViewById is not run again.
            viewHolder = convertView.tag as ViewHolderItem
        }

        val alergia: AlergiaParcelable? = getItem(position)

        viewHolder.substanciaView!!.text = alergia!!.substancia
        // Null becomes the empty string, so one isEmpty check covers both cases: null or empty
        // sintomas shows the nao_informado text after the label.
        var sintomas: String = alergia.sintomas ?: ""
        if (TextUtils.isEmpty(sintomas)) {
            sintomas = context.getString(R.string.nao_informado)
        }
        viewHolder.sintomasView!!.text = context.getString(R.string.adapter_alergia_sintomas) + sintomas
        var tratamento: String = alergia.tratamento ?: ""
        if (TextUtils.isEmpty(tratamento)) {
            tratamento = context.getString(R.string.nao_informado)
        }
        viewHolder.tratamentoView!!.text = context.getString(R.string.adapter_alergia_tratamento) + tratamento
        viewHolder.comentariosView!!.visibility = if (TextUtils.isEmpty(alergia.comentarios)) View.GONE else View.VISIBLE
        return convertView
    }

    class ViewHolderItem {
        var substanciaView: TextView? = null
        var tratamentoView: TextView? = null
        var sintomasView: TextView? = null
        var comentariosView: ImageView? = null
    }
}
