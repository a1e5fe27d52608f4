/*
 * When the signup task succeeds, records completion in the app preferences, shows a long
 * confirmation toast and then leaves the screen through the back action.
 */
package br.com.zenlafen.meubebe.ui.activity

import android.widget.Toast
import app.util.AppPrefs
import br.com.zenlafen.meubebe.R
import com.google.android.gms.tasks.OnSuccessListener

internal class CadastroUsuarioSuccessListener<TResult>(private val activity: CadastroUsuarioActivity) : OnSuccessListener<Void> {
    override fun onSuccess(result: Void?) {
        AppPrefs(activity).setSignupCompleted(true)


        Toast.makeText(
            activity, activity.getString(R.string.cadastro_realizado),
            Toast.LENGTH_LONG
        ).show()

        // This runs last, after the preference write and the toast, because it may finish the
        // activity.
        activity.onBackPressed()
    }

}
