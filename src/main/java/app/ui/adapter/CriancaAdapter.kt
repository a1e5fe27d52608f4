/*
 * Builds one list row per child, filling in name, age, blood type and a shared label, and choosing
 * a round thumbnail in a fixed order. A cached image file comes first. Otherwise the photo bytes
 * are fetched asynchronously, and ThumbSuccessListener caches and shows them. A failed fetch or no
 * connection falls back to the name's first letter, drawn by drawInitials or
 * InitialsFallbackListener. Those listeners take this adapter to reach its activity and context.
 */
package app.ui.adapter

import androidx.core.view.ViewCompat
import android.app.Activity
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.util.ConnectivityChecker
import app.util.DateUtils
import app.util.FirebaseUtil
import app.util.ImageUtil
import br.com.zenlafen.meubebe.R
import br.com.zenlafen.meubebe.model.CriancaParcelable
import br.com.zenlafen.meubebe.model.TipoSangue
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions

class CriancaAdapter(internal val activity: Activity,
                            criancasList: List<CriancaParcelable>) : ArrayAdapter<CriancaParcelable>(activity, R.layout.criancas_item, criancasList) {

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        // Each call inflates a fresh row, so text, visibility or backgrounds set for another child
        // never carry over into this view.
        val view = LayoutInflater.from(context).inflate(R.layout.criancas_item, parent, false)
        val tipoSanguineoTextView = view.findViewById<TextView>(R.id.tipoSanguineoTextView)
        val nomeEditText = view.findViewById<TextView>(R.id.nomeEditText)
        val idadeTextView = view.findViewById<TextView>(R.id.idadeTextView)
        val nomeCircularTextView = view.findViewById<TextView>(R.id.nomeCircularTextView)
        val compartilhadoTextView= view.findViewById<TextView>(R.id.compartilhado_textview)
        val fotoThumbImageView = view.findViewById<ImageView>(R.id.fotoThumbImageView)

        val crianca = getItem(position)
        if (crianca != null) {
            // sangue, id, timestamp and isCompartilhado are asserted non-null here and below; a
            // null one throws NullPointerException before the row is filled.
            val tipoSanguineo = TipoSangue.get(crianca.sangue!!)

            // The cache name is the id followed directly by the timestamp. ThumbSuccessListener
            // saves downloads under the same name, so a photo fetched once is found here on later
            // calls.
            val file = ImageUtil.findImageFile(context, crianca.id!!.toString() + crianca.timestamp!!)
            if (file != null && file.exists()) {
                val request = Glide.with(context).load(file)
                request.apply(RequestOptions().circleCrop())
                request.into(fotoThumbImageView)
                ViewCompat.setElevation(fotoThumbImageView, context.resources.getDimension(R.dimen.size_8))
                ViewCompat.setBackground(fotoThumbImageView, ContextCompat.getDrawable(activity, R.drawable.circle_border))
            } else {
                if (crianca.isCompartilhado!!) {
                    // Shared children are fetched by owner and id with no connectivity check. Task
                    // listeners registered with the activity are removed when it stops, so
                    // callbacks do not reach a stopped screen.
                    FirebaseUtil.getFotoBytes(crianca.usuarioCrianca!!, crianca.id!!.toString() + "")
                            .addOnSuccessListener(activity, ThumbSuccessListener(this, crianca,
                                fotoThumbImageView))
                            .addOnFailureListener(activity, InitialsFallbackListener(this, fotoThumbImageView,
                                nomeCircularTextView, crianca))
                } else {
                    if (ConnectivityChecker.isConnected(activity)) {
                        FirebaseUtil.getFotoBytes(crianca.id!!.toString() + "")
                                .addOnSuccessListener(activity, ThumbSuccessListener(this, crianca,
                                    fotoThumbImageView))
                                .addOnFailureListener(activity, DrawInitialsFailureListener(this, fotoThumbImageView, nomeCircularTextView, crianca))
                    } else {
                        // Offline, the initials are drawn at once instead of starting a fetch.
                        drawInitials(fotoThumbImageView, nomeCircularTextView, crianca)
                    }
                }
            }
            // The label is shown only for shared children; otherwise it keeps the visibility the
            // layout gives it.
            if (crianca.isCompartilhado!!) {
                compartilhadoTextView.text = "Criança compartilhada"
                compartilhadoTextView.visibility = View.VISIBLE
            }
            tipoSanguineoTextView.text = "Tipo sanguíneo " + tipoSanguineo.descricao
            nomeEditText.text = crianca.nome
            idadeTextView.text = DateUtils.helper.formatAge(crianca.dataNascimento)
        }
        return view
    }

    /**
     * Switches a row from photo to initials: the thumbnail loses elevation and border, and the
     * name view gets the circular background, elevation and first letter of nome, e.g. "ana" gives
     * "A". An empty or null nome throws.
     */
    internal fun drawInitials(thumbView: ImageView, nameTextView: TextView, crianca: CriancaParcelable) {
        ViewCompat.setElevation(thumbView, context.resources.getDimension(R.dimen.size_0))
        ViewCompat.setBackground(thumbView, null as Drawable?)
        ViewCompat.setBackground(nameTextView, ContextCompat.getDrawable(context, R.drawable.circular_background))
        val initials = crianca.nome!![0].toString().uppercase()
        nameTextView.text = initials
        ViewCompat.setElevation(nameTextView, context.resources.getDimension(R.dimen.size_8))
    }
}
