/*
 * Reads a signed-in user's profile node after login. It either forwards name, uid and upload
 * status to LoginActivity.loginUser or sends the user to CompletarCadastroActivity to finish
 * signup.
 */
package br.com.zenlafen.meubebe.ui.activity

import android.content.Intent
import android.text.TextUtils
import app.util.AnalyticsTracker
import app.util.StringUtils
import br.com.zenlafen.meubebe.ui.component.FirebaseErrorListener
import com.google.firebase.auth.FirebaseUser
import com.google.firebase.database.DataSnapshot

class UserProfileValueListener internal constructor(private val activity: LoginActivity, private val user: FirebaseUser) : FirebaseErrorListener() {
    override fun onDataChange(dataSnapshot: DataSnapshot) {
        // A "cidade" child counts as a completed profile. CompletarCadastroClickListener always
        // includes that key in its update.
        if (dataSnapshot.hasChild("cidade")) {
            AnalyticsTracker.logMessage("Cadastro completo, avançando!")
            val userMap = dataSnapshot.value as HashMap<String, Any>?
            if (userMap != null) {
                // Missing keys fall back to an empty name, an empty country and uploadCompleto
                // false.
                val name = if (userMap.containsKey("nome")) userMap["nome"] as String else ""
                val pais = if (userMap.containsKey("pais")) userMap["pais"] as String else ""
                val uploadCompleto = if (userMap.containsKey("uploadCompleto")) userMap["uploadCompleto"] as Boolean else false
                // An empty or missing country defaults to "Brasil" before checkCountry.
                val country = if (TextUtils.isEmpty(pais)) "Brasil" else pais
                StringUtils.checkCountry(country)
                activity.loginUser(name, user.uid, uploadCompleto)
            }
        } else {
            AnalyticsTracker.logMessage("Cadastro incompleto, apresentando dialog.")
            // Login does not continue on this path, so the progress is hidden before the activity
            // switch.
            activity.hideLoginProgress()

            // The user's display name, uid, email and provider id go as extras, so the signup
            // screen can prefill and identify the account.
            val intent = Intent(activity, CompletarCadastroActivity::class.java)
            intent.putExtra("nome_usuario", user.displayName)
            intent.putExtra("id_usuario", user.uid)
            intent.putExtra("email_usuario", user.email)
            intent.putExtra("provider_id_usuario", user.providerId)
            activity.startActivity(intent)
        }
    }
}
