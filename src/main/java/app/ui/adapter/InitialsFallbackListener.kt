/*
 * When the photo fetch for a shared child fails, switches the row to initials. The thumbnail loses
 * its background and elevation, and the name view gets the circular background and the uppercased
 * first letter of nome. Unlike CriancaAdapter.drawInitials, it leaves the name view's elevation
 * unchanged.
 */
package app.ui.adapter

import androidx.core.view.ViewCompat
import android.graphics.drawable.Drawable
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import br.com.zenlafen.meubebe.R
import br.com.zenlafen.meubebe.model.CriancaParcelable
import com.google.android.gms.tasks.OnFailureListener

class InitialsFallbackListener(private val adapter: CriancaAdapter,
                               private val thumbView: ImageView,
                               private val nameTextView: TextView,
                               private val crianca: CriancaParcelable) : OnFailureListener {

    override fun onFailure(e: Exception) {
        ViewCompat.setBackground(thumbView, null as Drawable?)
        ViewCompat.setElevation(thumbView, adapter.context.resources.getDimension(R.dimen.size_0))
        ViewCompat.setBackground(nameTextView, ContextCompat.getDrawable(adapter.context, R.drawable.circular_background))
        // An empty or null nome throws here.
        val initials = crianca.nome!![0].toString().uppercase()
        nameTextView.text = initials
    }
}
