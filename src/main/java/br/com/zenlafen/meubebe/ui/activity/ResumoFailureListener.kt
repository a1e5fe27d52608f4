package br.com.zenlafen.meubebe.ui.activity

import d.b.b.a.g.f_2

internal class ResumoFailureListener(val activity: ResumoActivity)
    : f_2 {

    /**
     * Every failure ends in updateLimiteDevice; the exception is not inspected.
     */
    override fun onFailure(it: Exception)
            = activity.updateLimiteDevice()
}
