/*
 * Opens the summary screen for the tapped child. The list entry at the tapped position is stored
 * as the current child, and then ResumoActivity is started carrying it.
 */
package br.com.zenlafen.meubebe.ui.activity

import android.content.Intent
import android.view.View
import android.widget.AdapterView

import br.com.zenlafen.meubebe.model.CriancaParcelable

internal class CriancaItemClickListener(private val activity: CriancasListActivity) : AdapterView.OnItemClickListener {

    override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        CriancasListActivity.forwardSetCrianca(activity, CriancasListActivity.getCriancas(activity)[position] as CriancaParcelable)
        val intent = Intent(activity, ResumoActivity::class.java)
        // NEW_TASK with CLEAR_TASK clears the existing task, so ResumoActivity becomes its root
        // and back does not return to this list.
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        // The child is read back through getCrianca, so forwardSetCrianca above must run first.
        intent.putExtra("crianca_parcelable", CriancasListActivity.getCrianca(activity))
        activity.startActivity(intent)
    }

}
