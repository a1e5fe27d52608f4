/*
 * Receives the number of children, stores it in preferences and logs it, then routes the app. Zero
 * opens CriancaAddActivity, and more than one opens CriancasListActivity. Any other count,
 * including exactly one, loads all children through a CriancaResultCallback that gets this
 * callback as its owner.
 */
package br.com.zenlafen.meubebe.ui.activity

import android.content.Intent
import app.sync.CriancaRepository
import app.util.AnalyticsTracker
import app.util.AppPrefs
import br.com.zenlafen.meubebe.ui.component.ValueCallback

internal class CriancaCountCallback(internal val owner: CriancaRemoveListener) :
    ValueCallback<Int> {
    override fun accept(integer: Int) {
        AppPrefs.setTotalChildren(integer)
        AnalyticsTracker.logMessage("qtde de crianças: $integer")
        // No child yet: register one; several children: let the user pick; exactly one: load it
        if (integer == 0) {
            CriancaAddActivity.validateFormOf(owner.activity)
            val intent = Intent(owner.activity, CriancaAddActivity::class.java)
            // NEW_TASK together with CLEAR_TASK wipes the existing task, so Back cannot return to
            // earlier screens; finish() also closes the current one.
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            owner.activity.startActivity(intent)
            owner.activity.finish()
        } else if (integer > 1) {
            CriancaAddActivity.validateFormOf(owner.activity)
            val intent = Intent(owner.activity, CriancasListActivity::class.java)
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            owner.activity.startActivity(intent)
            owner.activity.finish()
        } else {
            CriancaRepository.getAllChildren(CriancaResultCallback(this))
        }
    }
}
