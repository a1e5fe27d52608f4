/*
 * Final signup step, run after pending images are uploaded. It hides progress, logs, marks the
 * upload complete for the uid and calls callSaveChildren; the boolean received is not read.
 */
package br.com.zenlafen.meubebe.ui.activity

import app.util.AnalyticsTracker
import app.util.FirebaseUtil
import br.com.zenlafen.meubebe.ui.component.ValueCallback

internal class CompleteSignupCallback<T>(private val form: SignupTaskListener<*>) : ValueCallback<Boolean> {
    override fun accept(aBoolean: Boolean) {
        form.form.activity.hideProgress()
        AnalyticsTracker.logMessage("Completou cadastro com sucesso!")
        FirebaseUtil.markUploadCompleto(form.form.uid)
        form.form.activity.callSaveChildren(form.form.nome, form.form.uid)
    }
}
