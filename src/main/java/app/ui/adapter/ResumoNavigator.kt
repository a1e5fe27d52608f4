/*
 * Opens ResumoActivity for the first child of the list it receives, as the root of a new task that
 * replaces the existing one.
 */
package app.ui.adapter

import android.content.Intent
import br.com.zenlafen.meubebe.model.CriancaParcelable
import br.com.zenlafen.meubebe.ui.activity.ResumoActivity
import br.com.zenlafen.meubebe.ui.component.ValueCallback

class ResumoNavigator(private val host : ConviteAdapter) : ValueCallback<List<CriancaParcelable>> {

    private var crianca : CriancaParcelable? = null
    private var activity : Class<*>? = null
    private var intent : Intent? = null

    override fun accept(value: List<CriancaParcelable>) {
        openResumo(value)
    }

    fun openResumo(criancas : List<CriancaParcelable>){
        // An empty list throws IndexOutOfBoundsException; children after the first are ignored.
        crianca = criancas[0]
        activity = ResumoActivity::class.java
        intent = Intent(host.context, activity)
        intent!!.putExtra("crianca_parcelable", crianca)
        // CLEAR_TASK together with NEW_TASK finishes the activities of the current task, so back
        // does not return to the previous screens.
        intent!!.flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
        host.context.startActivity(intent)
    }
}
