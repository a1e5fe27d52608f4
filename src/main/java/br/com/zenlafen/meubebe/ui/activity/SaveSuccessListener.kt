/*
 * When the save task succeeds, hides progress and leaves VacinasEditActivity through back; the
 * Void result is ignored.
 */
package br.com.zenlafen.meubebe.ui.activity

import com.google.android.gms.tasks.OnSuccessListener

internal class SaveSuccessListener(private val activity: VacinasEditActivity) : OnSuccessListener<Void>
{
    override fun onSuccess(aVoid: Void?)
    {
        activity.hideProgress()
        activity.onBackPressed()
    }
}
