/*
 * Feeds a ListView with three kinds of rows: date headers, feeding entries and recipe entries, all
 * held as ListaComHeader items. getItemViewType picks each row's kind from its parcelable, and
 * getView inflates the matching layout when no view is recycled, then fills it. Recipe photos come
 * from a local file first, else from a recipe URL for internet items, else from Firebase bytes.
 * The Firebase bytes are handled by the two listener classes, which take this adapter to reach its
 * Activity.
 */
package app.ui.adapter

import android.app.Activity
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ImageView
import android.widget.TextView
import br.com.zenlafen.meubebe.R
import br.com.zenlafen.meubebe.model.ListaComHeader
import br.com.zenlafen.meubebe.model.PapinhaParcelable
import app.util.DateUtils
import app.util.FirebaseUtil
import app.util.ImageUtil
import br.com.zenlafen.meubebe.ui.service.cloud.ApiClient
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import java.io.File

/**
 * context is internal so the image listeners can reach the Activity for Glide and isFinishing. A
 * null papinhaList is treated as an empty list.
 */
class PapinhaAdapter(
        internal val context: Activity,
        private val papinhaList: List<ListaComHeader<PapinhaParcelable>>?) : BaseAdapter() {

    private val inflater: LayoutInflater =
            context.getSystemService(Activity.LAYOUT_INFLATER_SERVICE) as LayoutInflater

    /**
     * A null list counts as zero rows.
     */
    override fun getCount(): Int {
        return if (papinhaList != null && papinhaList.size > 0) {
            papinhaList.size
        } else 0
    }

    /**
     * Would throw on a null list, but then getCount is 0 and no position is asked for.
     */
    override fun getItem(position: Int): ListaComHeader<PapinhaParcelable> {
        return papinhaList!![position]
    }

    override fun getItemId(position: Int): Long = position.toLong()

    /**
     * Header rows (type 1) cannot be clicked or selected; recipe and feeding rows can.
     */
    override fun isEnabled(position: Int): Boolean {
        return getItemViewType(position) != 1
    }

    /**
     * Must cover every value getItemViewType returns (0 to 2), because ListView only recycles a
     * view into a row of the same type.
     */
    override fun getViewTypeCount(): Int {
        return 3 //Papinha, Cabeçalho, Amamentação
    }

    /**
     * A missing parcelable makes a header (1). An isAmamentacao parcelable makes a feeding row
     * (2), and anything else a recipe row (0).
     */
    override fun getItemViewType(position: Int): Int {
        return if (getItem(position).parcelable == null) {
            1
        } else {
            if (getItem(position).parcelable!!.isAmamentacao) {
                2
            } else {
                0
            }
        }
    }

    override fun getView(position: Int, _convertView: View?, parent: ViewGroup): View? {
        var convertView = _convertView
        val viewType = getItemViewType(position) //0:Papinha, 1:Sugestão header, 2:Amamentação

        // Recycling is keyed by view type, so a non-null convertView already has this type's
        // layout, and only null needs inflating.
        if (convertView == null) {
            when (viewType) {
                0 -> convertView = inflater.inflate(R.layout.papinha_item, parent, false)
                1 -> convertView = inflater.inflate(R.layout.papinha_sugestao_header, parent, false)
                2 -> convertView = inflater.inflate(R.layout.papinha_amamentacao_item, parent, false)
            }
        }


        val item = getItem(position)

        // convertView stays null only for a type outside 0 to 2, and the method then returns null.
        if (convertView != null) {
            if (viewType == 2) {
                val dataHoraTextView = convertView.findViewById<TextView>(R.id.dataHoraTextView)
                val tipoSeioTextView = convertView.findViewById<TextView>(R.id.tipoSeioTextView)
                val fototipoSeioImageView = convertView.findViewById<ImageView>(R.id.fotoReceitaImageView)

                var seio: String

                // seio 1 shows the right breast and 2 the left. Anything else, including a null
                // amamentacao, shows the bottle. When ml is present it is appended, e.g. ml "120"
                // gives the bottle text plus " (120ml)".
                if (item.parcelable!!.amamentacao != null && item.parcelable!!.amamentacao!!.seio == 1) {
                    seio = this.context.getString(R.string.mamada_seio_direito)
                    fototipoSeioImageView.setImageResource(R.drawable.ic_mamada_seio_direito)
                } else if (item.parcelable!!.amamentacao != null && item.parcelable!!.amamentacao!!.seio == 2) {
                    seio = this.context.getString(R.string.mamada_seio_esquerdo)
                    fototipoSeioImageView.setImageResource(R.drawable.ic_mamada_seio_esquerdo)
                } else {
                    seio = this.context.getString(R.string.mamada_mamadeira)

                    seio += (if (TextUtils.isEmpty(item.parcelable!!.amamentacao?.ml)) "" else " (" + item.parcelable!!.amamentacao?.ml + "ml)")

                    fototipoSeioImageView.setImageResource(R.drawable.ic_mamada_mamadeira)
                }

                tipoSeioTextView.text = seio

                // The feeding hour fills the same papinha_adapter_data format string that recipe
                // rows use.
                dataHoraTextView.text = String.format(context.getString(R.string.papinha_adapter_data), item.parcelable!!.amamentacao?.hora)
            } else if (viewType == 0) {
                val tituloTextView = convertView.findViewById<TextView>(R.id.tituloTextView)
                val fotoReceitaImageView = convertView.findViewById<ImageView>(R.id.fotoReceitaImageView)
                val aceitacaoImageView = convertView.findViewById<ImageView>(R.id.aceitacaoImageView)
                val ingredientesTextView = convertView.findViewById<TextView>(R.id.ingredientesTextView)
                val dataHoraTextView = convertView.findViewById<TextView>(R.id.dataHoraTextView)

                // A null or empty titulo falls back to the literal "Papinha".
                tituloTextView.text = if (TextUtils.isEmpty(item.parcelable!!.titulo)) "Papinha" else item.parcelable!!.titulo
                ingredientesTextView.text = item.parcelable!!.ingredientes
                dataHoraTextView.text = String.format(this.context.getString(R.string.papinha_adapter_data), item.parcelable!!.hora)

                // Visibility is reset first because a recycled view may have been hidden by an
                // earlier row with no aceitacao.
                aceitacaoImageView.visibility = View.VISIBLE
                if (item.parcelable!!.aceitacao == 1) { //1, Feliz, 2, Indiferente, 3, Triste
                    aceitacaoImageView.setImageResource(R.drawable.ic_carinha_feliz_selecionado_24dp)
                } else if (item.parcelable!!.aceitacao == 2) {
                    aceitacaoImageView.setImageResource(R.drawable.ic_carinha_meio_selecionado_24dp)
                } else if (item.parcelable!!.aceitacao == 3) {
                    aceitacaoImageView.setImageResource(R.drawable.ic_carinha_triste_selecionado_24dp)
                } else {
                    aceitacaoImageView.visibility = View.GONE
                }

                val filename = item.parcelable!!.nomeImagem

                var file: File? = null

                // Only a non-empty nomeImagem is looked up on disk; otherwise file stays null and
                // one of the remote branches is taken.
                if (filename?.isNotEmpty() == true) {
                    file = ImageUtil.findImageFile(context, item.parcelable!!.nomeImagem ?: "")
                }

                // Load order is local file, then the recipe URL by codigo for internet items, else
                // Firebase bytes by nomeImagem, which may be empty. The Firebase listeners are
                // registered with the Activity, so the Tasks API removes them when it stops.
                if (file != null && file.exists()) {
                    val asset = Glide.with(context).load(file)
                    asset.apply(RequestOptions().placeholder(R.drawable.ic_sem_imagem_papinha))
                    asset.into(fotoReceitaImageView)
                } else if (item.parcelable!!.isInternet) {
                    val url = ApiClient.recipeImageUrl(item.parcelable!!.codigo)

                    ImageUtil.loadImageUrl(context, url, fotoReceitaImageView)

                } else {
                    // Baixa os bytes da foto pelo Firebase
                    FirebaseUtil.getFotoBytes(item.parcelable!!.nomeImagem ?: "")
                            .addOnSuccessListener(context, ImageLoadSuccessListener(fotoReceitaImageView, this, viewType, item))
                            .addOnFailureListener(context, ImageLoadFailureListener(fotoReceitaImageView, this, viewType, item))
                }

            } else {
                // Header rows show item.header as weekday, day, month and year, filled into "%s,
                // %s de %s de %s" in that order.
                val tituloTextView = convertView.findViewById<TextView>(R.id.tituloTextView)
                val dataString = String.format("%s, %s de %s de %s",
                        DateUtils.helper.formatWeekday(item.header, false),
                        DateUtils.helper.formatDay(item.header),
                        DateUtils.helper.formatMonth(item.header, false),
                        DateUtils.helper.formatYear(item.header))
                tituloTextView.text = dataString
            }
        }
        return convertView
    }

    companion object
}
