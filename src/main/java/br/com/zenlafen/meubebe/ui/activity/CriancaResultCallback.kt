/*
 * Takes a list of children, picks the first, runs validateForm on the activity reached through
 * parent.owner, then opens ResumoActivity for that child.
 */
package br.com.zenlafen.meubebe.ui.activity

import android.content.Intent
import br.com.zenlafen.meubebe.model.CriancaParcelable
import br.com.zenlafen.meubebe.ui.component.ValueCallback

internal class CriancaResultCallback(private val parent: CriancaCountCallback) : ValueCallback<List<CriancaParcelable>> {
    override fun accept(o: List<CriancaParcelable>) {
        // The list must not be empty, or the index throws.
        openResumo(o)
    }

    private fun openResumo(criancas: List<CriancaParcelable>) {
        val crianca = criancas[0]
        val app = parent.owner
        val activity = app.activity
        activity.validateForm()
        val intent = Intent(activity, ResumoActivity::class.java)
        intent.putExtra("crianca_parcelable", crianca)
        // CLEAR_TASK with NEW_TASK clears the current task, so together with finish the user
        // cannot go back to this screen.
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
        activity.startActivity(intent)
        activity.finish()
    }
}
