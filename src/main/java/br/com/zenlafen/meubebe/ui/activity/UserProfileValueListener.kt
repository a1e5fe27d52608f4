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
        // A stored cidade means a completed profile; without it the user goes to
        // CompletarCadastroActivity.
        if (dataSnapshot.a("cidade")) {
            AnalyticsTracker.instance.logMessage("Cadastro completo, avançando!")
            val userMap = dataSnapshot.e() as HashMap<String, Any>?
            if (userMap != null) {
                val name = if (userMap.containsKey("nome")) userMap["nome"] as String else ""
                val pais = if (userMap.containsKey("pais")) userMap["pais"] as String else ""
                // Missing keys default to empty name, empty country and false; a present value of
                // another type throws on the cast.
                val uploadCompleto = if (userMap.containsKey("uploadCompleto")) userMap["uploadCompleto"] as Boolean else false
                // An empty country falls back to Brasil before checkCountry.
                val country = if (TextUtils.isEmpty(pais)) "Brasil" else pais
                StringUtils.instance.checkCountry(country)
                activity.loginUser(name, user.B(), uploadCompleto)
            }
        } else {
            AnalyticsTracker.instance.logMessage("Cadastro incompleto, apresentando dialog.")
            activity.refreshConsultas()

            val intent = Intent(activity, CompletarCadastroActivity::class.java)
            intent.putExtra("nome_usuario", user.x())
            intent.putExtra("id_usuario", user.B())
            intent.putExtra("email_usuario", user.y())
            intent.putExtra("provider_id_usuario", user.v())
            activity.startActivity(intent)
        }
    }
}
