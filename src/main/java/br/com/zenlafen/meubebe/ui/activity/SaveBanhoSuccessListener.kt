/*
 * After a bath save succeeds, reloads data for that bath's child through DataLoader, reporting to
 * a ResumoHojeBanhoObserver built on this listener.
 */
package br.com.zenlafen.meubebe.ui.activity

import app.util.DataLoader
import br.com.zenlafen.meubebe.model.BanhoParcelable
import com.google.android.gms.tasks.OnSuccessListener

internal class SaveBanhoSuccessListener<TResult>(internal val parent: BanhoSaveClickListener,
                                                 private val banho: BanhoParcelable) : OnSuccessListener<Void?> {

    override fun onSuccess(v: Void?) {
        DataLoader.load(ResumoHojeBanhoObserver<Any>(this), banho.crianca)
    }

}
