/*
 * Collects the user's country and city/state through two searchable spinners and hands saving to
 * AlterarEstadoSaveClickListener. That listener receives this activity. Through the companion
 * helpers and findCachedView, it can toggle the keyboard and progress display and look up views in
 * the layout.
 */
package br.com.zenlafen.meubebe.ui.activity

import android.graphics.PorterDuff
import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.AppCompatButton
import androidx.core.content.ContextCompat
import br.com.zenlafen.meubebe.R
import br.com.zenlafen.meubebe.app.MeuBebeActivity
import br.com.zenlafen.meubebe.ui.component.MeuBebeSearchableSpinner

/**
 * Activity to get country and city/state
 */
class AlterarEstadoActivity : MeuBebeActivity() {
    // Reached from AlterarEstadoSaveClickListener.
    companion object {
        fun hideKeyboardOf(activity: AlterarEstadoActivity) = activity.hideKeyboard()
        fun showProgressOf(activity: AlterarEstadoActivity) = activity.showProgress()
        fun hideProgressOf(activity: AlterarEstadoActivity) = activity.hideProgress()
    }

    /**
     * Wraps findViewById so code outside the activity can reach views by id; it returns null when
     * the id is not in this layout.
     */
    internal fun findCachedView(id: Int): View? = findViewById(id)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        this.setContentView(R.layout.alterar_estado_activity)

        // Cidades
        val cidadesSpinner = this.findViewById<MeuBebeSearchableSpinner>(R.id.cidadeEstadoSpinner)
        // Only the country listener receives the activity; the city listener is created with no
        // arguments.
        cidadesSpinner.setOnItemSelectedListener(SpinnerItemSelectedListener())
        cidadesSpinner.setTitle(getString(R.string.informe_sua_cidade_estado))
        // Tints the spinner background white, and the same tint is applied to the country spinner
        // below.
        cidadesSpinner.getBackground().setColorFilter(ContextCompat.getColor(this, R.color.white), PorterDuff.Mode.SRC_ATOP)

        // País
        val paisesSpinner = this.findViewById<MeuBebeSearchableSpinner>(R.id.paisesSpinner)
        paisesSpinner.setOnItemSelectedListener(EstadoItemSelectedListener(this))
        paisesSpinner.setTitle(getString(R.string.informe_seu_pais))
        paisesSpinner.getBackground().setColorFilter(ContextCompat.getColor(this, R.color.white), PorterDuff.Mode.SRC_ATOP)


        val salvarButton = this.findViewById<AppCompatButton>(R.id.salvarButton)
        salvarButton.setOnClickListener(AlterarEstadoSaveClickListener(this))
    }
}
