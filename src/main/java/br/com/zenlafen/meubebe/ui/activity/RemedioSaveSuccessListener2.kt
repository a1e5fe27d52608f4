package br.com.zenlafen.meubebe.ui.activity

import br.com.zenlafen.meubebe.model.RemedioParcelable
import com.crashlytics.android.a_2
import d.b.b.a.g.e_2
import d.b.b.a.g.k_2

internal class RemedioSaveSuccessListener2<TResult>(private val parcelable: RemedioParcelable, private val activity: RemediosAddActivity) : e_2<Void> {
    /**
     * Called for any task result; the result is not inspected before the dialog and back
     * navigation.
     */
    override fun a(it: k_2<Void>) {
        a_2.a("salvarRemedio", "remedio = $parcelable")
        activity.showDialog()
        activity.navigateBack()
    }
}
