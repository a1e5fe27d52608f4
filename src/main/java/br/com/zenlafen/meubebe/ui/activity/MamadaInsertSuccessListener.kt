/*
 * Once a feeding save succeeds, it reloads the feeding summary text on the summary screen.
 */
package br.com.zenlafen.meubebe.ui.activity

import app.util.DataLoader

import com.google.android.gms.tasks.OnSuccessListener

class MamadaInsertSuccessListener(private val owner: MamadaSaveClickListener) : OnSuccessListener<Void> {
    override fun onSuccess(result: Void?) {
        DataLoader.load(MamadaTextUpdater(owner), 1,
 owner.activity.crianca, owner.activity, "mamada")
    }
}
