/*
 * Handles a failed sign-up task by putting the form back, hiding the loading indicator and showing
 * the sign-up button again, and then showing a message. Weak-password, invalid-credentials and
 * email-collision errors get string resources in place of the exception's own text. Only owner is
 * read in onFailure.
 */
package br.com.zenlafen.meubebe.ui.activity

import android.view.View
import androidx.appcompat.widget.AppCompatButton
import br.com.zenlafen.meubebe.R
import com.google.android.gms.tasks.OnFailureListener
import com.google.firebase.auth.FirebaseAuthInvalidCredentialsException
import com.google.firebase.auth.FirebaseAuthUserCollisionException
import com.google.firebase.auth.FirebaseAuthWeakPasswordException

class CadastroFailureListener internal constructor(
    private val owner: SignUpClickListener,
    private val email: String,
    private val password: String,
    private val cidadeEstado: String,
    private val nome: String,
    private val pais: String
) : OnFailureListener {

    override fun onFailure(e: Exception) {
        CadastroUsuarioActivity.hideLoading(owner.activity)
        owner.activity.findViewById<AppCompatButton>(R.id.cadastroButton).visibility = View.VISIBLE
        // Any other exception keeps its localized message, which Throwable allows to be null.
        var message = e.localizedMessage
        when (e) {
            is FirebaseAuthWeakPasswordException -> message = owner.activity.resources.getString(R.string.senha_informada_invalida)
            is FirebaseAuthInvalidCredentialsException -> message = owner.activity.resources.getString(R.string.email_informado_invalido)
            is FirebaseAuthUserCollisionException -> {
                message = owner.activity.resources.getString(R.string.email_informado_ja_registrado)
            }
        }
        CadastroUsuarioActivity.showMessageOf(owner.activity, message)
    }
}
