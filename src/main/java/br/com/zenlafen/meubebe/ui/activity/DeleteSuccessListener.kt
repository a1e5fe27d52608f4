/*
 * Handles a successful delete task by sending the holder's activity back and then dismissing the
 * holder's dialog, both taken from the holder passed to the constructor.
 */
package br.com.zenlafen.meubebe.ui.activity

import com.google.android.gms.tasks.OnSuccessListener

/**
 * Callback de ação de exclusão
 *
 */
internal class DeleteSuccessListener<TResult> : OnSuccessListener<Void> {

    private var holder: DeleteOkListener? = null

    constructor(holder: DeleteOkListener) {
        this.holder = holder
    }

    override fun onSuccess(aVoid: Void?) {
        // The holder is only set by the constructor, so the non-null assertions hold for any
        // instance built through it.
        holder!!.activity.onBackPressed()
        holder!!.dialog.dismiss()
    }
}
