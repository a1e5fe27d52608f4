package br.com.zenlafen.meubebe.ui.activity

import d.b.b.a.g.f_2

internal class RemedioSaveFailureListener(private val activity: RemediosAddActivity) : f_2 {
    /**
     * Shows the dialog and an error message; the exception is ignored.
     */
    override fun onFailure(it: Exception) {
        activity.showDialog()
        activity.showMessage("Erro ao salvar")
    }
}
