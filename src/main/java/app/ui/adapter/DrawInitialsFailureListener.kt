/*
 * Failure callback for the photo fetch of a child that is not shared: it ignores the exception,
 * and the row falls back to the initials drawn by CriancaAdapter.drawInitials.
 */
package app.ui.adapter

import android.widget.ImageView
import android.widget.TextView
import br.com.zenlafen.meubebe.model.CriancaParcelable
import com.google.android.gms.tasks.OnFailureListener

class DrawInitialsFailureListener(private val adapter: CriancaAdapter,
                                  private val thumbView: ImageView,
                                  private val nameTextView: TextView,
                                  private val crianca: CriancaParcelable
) : OnFailureListener {

    override fun onFailure(e: Exception) {
        adapter.drawInitials(thumbView, nameTextView, crianca)
    }
}
