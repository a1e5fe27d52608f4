/*
 * Receives the children loaded after login, stores their count in AppPrefs and starts the matching
 * screen in a fresh task: child creation, the single child's summary, or the children list.
 */
package br.com.zenlafen.meubebe.ui.activity

import android.content.Intent
import br.com.zenlafen.meubebe.model.CriancaParcelable
import br.com.zenlafen.meubebe.ui.component.ValueCallback
import app.util.AppPrefs

/**
 * Listener do login.
 * Direciona o usuário a tela correta de acordo com o numero de crianças.
 */
internal class LoginResultCallback(internal val activity: LoginActivity) : ValueCallback<List<CriancaParcelable>> {

    /**
     * Receives the children loaded for the signed-in user.
     */
    override fun accept(o: List<CriancaParcelable>) = navigateByChildren(o)

    fun navigateByChildren(list: List<CriancaParcelable>) {
        val len = list.size
        AppPrefs.setTotalChildren(len)

        val cls: Class<*>
        var extra: CriancaParcelable? = null
        // Zero children open CriancaAddActivity, two or more open CriancasListActivity, and
        // exactly one opens ResumoActivity with that child; for example, a list of 3 goes to the
        // list screen with no extra.
        if (len == 0) {
            cls = CriancaAddActivity::class.java
        } else if (len > 1) {
            cls = CriancasListActivity::class.java
        } else {
            cls = ResumoActivity::class.java
            extra = list[0]
        }
        val intent = Intent(activity, cls)
        if (len > 0) {
            if (extra != null) {
                intent.putExtra("crianca_parcelable", extra)
            }
        } else {
            intent.putExtra("crianca_editando", false)
            intent.putExtra("crianca_primeira_vez", true)
        }
        LoginActivity.callHideLoginProgress(activity)
        // Together with CLEAR_TASK this ends the task that holds the login screen, so Back cannot
        // return to it.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
        activity.startActivity(intent)
    }
}
