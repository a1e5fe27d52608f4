/*
 * Builds and shows a child summary card dialog. Chained setters collect the child, weight, height,
 * appointment text, vaccine alert, context and a bitmap callback, and all of them must be set
 * before show() is called. show() inflates card_share, shows the child's photo or a circular
 * initial, and composes HTML greeting and growth sentences. It then wires the share button to
 * ShareClickListener, which snapshots the card into the callback, and wires cancel to
 * DismissClickListener. show() needs a context and a child whose genero is set.
 */
package app.util

import androidx.core.view.ViewCompat
import android.app.Dialog
import android.content.Context
import android.graphics.Bitmap
import android.os.Build
import android.text.Html
import android.text.TextUtils
import android.view.View
import android.view.Window
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import br.com.zenlafen.meubebe.R
import br.com.zenlafen.meubebe.model.CriancaParcelable
import br.com.zenlafen.meubebe.model.TipoGenero
import br.com.zenlafen.meubebe.ui.component.ValueCallback
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import app.sync.CriancaRepository
import java.io.File

class ChildCardDialog {
    private var crianca: CriancaParcelable? = null
    private var peso: String? = null
    private var altura: String? = null
    private var consulta: String? = null
    private var alertaVacina: String? = null
    private var context: Context? = null
    private var callBack: ValueCallback<Bitmap>? = null
    /**
     * Selects which key is used to look up the photo file in show().
     */
    private var useCachedFile = false

    fun setPeso(peso: String): ChildCardDialog {
        this.peso = peso
        return this
    }

    fun setAlertaVacina(alerta: String?): ChildCardDialog {
        // A null alert is stored as an empty string, so show() hides the vaccine view through its
        // emptiness check rather than through the null branch.
        this.alertaVacina = alerta ?: ""
        return this
    }

    fun setCrianca(crianca: CriancaParcelable): ChildCardDialog {
        this.crianca = crianca
        return this
    }

    fun setConsulta(consulta: String): ChildCardDialog {
        this.consulta = consulta
        return this
    }

    fun setAltura(altura: String): ChildCardDialog {
        this.altura = altura
        return this
    }

    fun setUseCachedFile(useCachedFile: Boolean): ChildCardDialog {
        this.useCachedFile = useCachedFile
        return this
    }

    fun setContext(context: Context): ChildCardDialog {
        this.context = context
        return this
    }

    fun setCallBack(callBack: ValueCallback<Bitmap>): ChildCardDialog {
        this.callBack = callBack
        return this
    }

    fun show() {
        val dialog = Dialog(context, R.style.cust_dialog)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(R.layout.card_share)

        val fotoThumbImageView = dialog.findViewById<ImageView>(R.id.fotoThumbImageView)
        val nomeTextView = dialog.findViewById<TextView>(R.id.nomeEditText)
        val idadeTextView = dialog.findViewById<TextView>(R.id.idadeTextView)
        val consultasTextView = dialog.findViewById<TextView>(R.id.consultasTextView)
        val alertaVacinaTextView = dialog.findViewById<TextView>(R.id.alertaVacinaTextView)
        val nomeCircularTextView = dialog.findViewById<TextView>(R.id.nomeCircularTextView)

        val backgroundCard = dialog.findViewById<CardView>(R.id.container_cartao_crianca)
        // The photo frame is used only for a child with a non-empty name; otherwise the whole
        // frame_foto area is hidden.
        if (crianca != null && !TextUtils.isEmpty(crianca?.nome)) {

            // In cached mode the key is the id followed by the timestamp, so id 7 with timestamp
            // 123 gives "7123". Otherwise the key is the name followed by the repository's photo
            // timestamp for that id.
            var file: File? = when(useCachedFile) {
                true -> context?.let { ImageUtil.findImageFile(it, "${crianca?.id}${crianca?.timestamp}") }
                false -> context?.let { ImageUtil.findImageFile(it, crianca?.nome + CriancaRepository.getPhotoTimestamp(crianca?.id!!, it)) }
            }

            // A found file is loaded by Glide, circle-cropped and given elevation and a border;
            // without a file, the circular text view shows the first letter of the name.
            if (file != null && file.exists()) {
                var req =  Glide.with(context!!).load(file)

                req.apply(RequestOptions().circleCrop())
                req.into(fotoThumbImageView)

                ViewCompat.setElevation(fotoThumbImageView, context!!.resources.getDimension(R.dimen.size_8))
                ViewCompat.setBackground(fotoThumbImageView, ContextCompat.getDrawable(context!!, R.drawable.circle_border))
            } else {
                ViewCompat.setBackground(nomeCircularTextView, ContextCompat.getDrawable(context!!, R.drawable.circular_background))

                val nome = crianca?.nome

                if (nome != null && !TextUtils.isEmpty(nome)) {
                    // Only the first character is used, upper-cased, so "ana" shows "A".
                    val text = nome[0].toString().uppercase()

                    nomeCircularTextView.text = text

                    ViewCompat.setElevation(nomeCircularTextView, context!!.resources.getDimension(R.dimen.size_8))
                }

            }
        } else {
            val container = dialog.findViewById<View>(R.id.frame_foto)
            container.visibility = View.GONE
        }

        // Both this text and the age text set just below are replaced further down, before the
        // dialog is shown.
        nomeTextView.text = crianca?.nome

        idadeTextView.text = DateUtils.formatAge(crianca?.dataNascimento)
        // A missing weight falls back to the no-info string, so the checks below treat it as
        // absent.
        val peso = peso ?: context!!.getString(R.string.crianca_resumo_sem_info)
        val altura = altura
        val sb = StringBuilder()
        val semInfo = context!!.getString(R.string.crianca_resumo_sem_info)
        // The sentence is built only when weight or height has information; " e " joins them only
        // when both do. The height's decimal point becomes a comma, so "52.5 cm" shows as "52,5
        // cm".
        if (!(semInfo == peso && semInfo == altura)) {
            sb.append("Da última vez que visitei o pediatra, ")
            if (semInfo != peso) {
                sb.append(String.format("eu estava com <b>%s</b>", peso))
            }
            if (!(semInfo == peso || semInfo == altura)) {
                sb.append(" e ")
            }
            if (semInfo != altura) {
                sb.append(String.format("minha altura era <b>%s</b>", altura!!.replace(".", ",")))
            }
            sb.append(". Viu como estou me desenvolvendo?! ")
        }

        consultasTextView.text = consulta

        // A null or empty consulta leaves the view blank, and this hides it.
        if (TextUtils.isEmpty(consultasTextView.text.toString())) {
            consultasTextView.visibility = View.GONE
        }

        if(alertaVacina != null)
            alertaVacinaTextView.text = alertaVacina
        else
            alertaVacinaTextView.visibility = View.GONE

        if (TextUtils.isEmpty(alertaVacinaTextView.text.toString())) {
            alertaVacinaTextView.visibility = View.GONE
        }

        // Both branches render the same HTML greeting. The article is "o" when the TipoGenero
        // codigo is 1 and "a" otherwise.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            nomeTextView.setText(Html.fromHtml(String.format("Oi, eu sou %s <b>%s</b> e estou com <b>%s</b>.",
                if (TipoGenero.get(crianca?.genero!!).codigo == 1) "o" else "a", crianca?.nome, DateUtils.formatAge(crianca?.dataNascimento))), TextView.BufferType.NORMAL)
        } else {
            nomeTextView.text = Html.fromHtml(String.format("Oi, eu sou %s <b>%s</b> e estou com <b>%s</b>.", if (TipoGenero.get(crianca?.genero!!).codigo == 1) "o" else "a", crianca?.nome, DateUtils.formatAge(crianca?.dataNascimento)))
        }

        // The growth sentence takes the age view's place; when neither value has information, the
        // view is left empty.
        idadeTextView.text = Html.fromHtml(sb.toString())

        val btnSalvarImagem = dialog.findViewById<TextView>(R.id.compartilharButton)

        // The listener gets the card container so that it can capture exactly that view as the
        // shared bitmap.
        btnSalvarImagem.setOnClickListener(ShareClickListener(context, backgroundCard, dialog, callBack))

        dialog.findViewById<TextView>(R.id.btn_cancelar).setOnClickListener(DismissClickListener(dialog))

        dialog.show()
    }
}
