/*
 * After a bath save task succeeds, hides the activity's progress and then leaves the screen
 * through onBackPressed.
 */
package br.com.zenlafen.meubebe.ui.activity

import com.google.android.gms.tasks.OnSuccessListener

internal class BanhoSaveSuccessListener(private val activity: BanhoAddActivity) : OnSuccessListener<Void> {

    override fun onSuccess(aVoid: Void?) {
        BanhoAddActivity.hideProgressOf(activity)
        activity.onBackPressed()
    }
}
