/*
 * Holds one diary list row's views, looked up once at construction, and fills them through setters
 * for a date header, a millilitre total, or an entry's description, times and comments marker.
 */
package app.diary.view

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import br.com.zenlafen.meubebe.R

class EntryViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    /**
     * Every setter uses safe calls, so a row layout lacking one of these ids just leaves that
     * field untouched.
     */
    private val dateText =
        view.findViewById<TextView>(R.id.dataExtensoTextView)
    private val totalText =
        view.findViewById<TextView>(R.id.mlTotalTextView)
    private val descriptionText =
        view.findViewById<TextView>(R.id.descricaoTextView)
    private val timeText =
        view.findViewById<TextView>(R.id.horaTextView)
    private val endTimeText =
        view.findViewById<TextView>(R.id.terminoTextView)
    private val commentsImage =
        view.findViewById<ImageView>(R.id.comentariosImageView)

    override fun toString(): String {
        return dateText?.text.toString()
    }

    fun setDate(dataExtenso: String) {
        dateText?.text = dataExtenso
    }

    fun setDateAndTotal(dataExtenso: String, total: Float) {
        dateText?.text = dataExtenso
        totalText?.text = "Total: $total ml"
        // A total of zero or less hides the line: 0.0 gives GONE, while 120.5 shows "Total: 120.5
        // ml".
        totalText?.visibility = if (total > 0) View.VISIBLE else View.GONE
    }

    fun setDetails(descricao: String, hora: String, comments: String?, horaFim: String) {
        descriptionText?.text = descricao
        timeText?.text = hora
        endTimeText?.text = String.format("Término às %s", horaFim)
        // The comments icon shows only for non-empty text; both null and "" hide it.
        commentsImage?.visibility = if (comments != null && comments.isNotEmpty()) View.VISIBLE else View.GONE
    }
}
