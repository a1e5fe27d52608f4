/*
 * Receives the total number of children, stores it in AppPrefs, and only then calls finishSaveOf
 * on the activity with the child it was built with.
 */
package br.com.zenlafen.meubebe.ui.activity

import br.com.zenlafen.meubebe.model.CriancaParcelable
import br.com.zenlafen.meubebe.ui.component.ValueCallback
import app.util.AppPrefs

internal class CriancaRetornoCallback(private val activity: CriancaAddActivity, private val criancaParcelable: CriancaParcelable) : ValueCallback<Int> {

    override fun accept(totalChildren: Int) {
        AppPrefs.setTotalChildren(totalChildren)
        activity.finishSaveOf(criancaParcelable)
    }
}
