package app.ui.adapter

import android.widget.ImageView
import android.widget.TextView
import br.com.zenlafen.meubebe.model.CriancaParcelable
import d.b.b.a.g.f_2

class SharedThumbFailureListener(private val adapter: CriancaAdapter,
                                 private val thumbView: ImageView,
                                 private val nameTextView: TextView,
                                 private val crianca: CriancaParcelable
) : f_2 {

    /**
     * This draws the same as the offline branch, so a failed download and no connection look
     * alike.
     */
    override fun onFailure(e: Exception) {
        adapter.drawInitials(thumbView, nameTextView, crianca)
    }
}
