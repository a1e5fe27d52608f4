/*
 * Handles the sign-up button. It hides the keyboard and reads and trims the password, e-mail and
 * name. It takes the country from its spinner and the city from its spinner, or an empty string
 * when the city spinner is hidden. If any of the three text fields is empty, it shows an error and
 * stops. Otherwise it logs an analytics event, shows loading, hides the button, creates the
 * FirebaseAuth instance on first use and starts account creation. The completion and failure
 * listeners both receive this listener and the collected values.
 */
package br.com.zenlafen.meubebe.ui.activity

import android.view.View
import android.widget.Button
import app.generated.ViewIds
import app.util.AnalyticsTracker
import br.com.zenlafen.meubebe.R
import br.com.zenlafen.meubebe.ui.component.MeuBebeSearchableSpinner
import com.google.android.material.textfield.TextInputEditText
import com.google.firebase.auth.FirebaseAuth

/**
 * Listener para ação no botão de cadastro
 *
 */
internal class SignUpClickListener constructor(internal val activity: CadastroUsuarioActivity) : View.OnClickListener {

    /** {@inheritDoc}  */
    override fun onClick(v: View?) {
        CadastroUsuarioActivity.hideKeyboardOf(activity)

        val passwordEditText = activity.findViewById<TextInputEditText>(ViewIds.passwordEditText)
        // The predicate trims every character at or below the space character, including control
        // characters, from both ends of the text.
        val password = passwordEditText.text.toString().trim({ it <= ' ' })

        val emailEditText = activity.findViewById<TextInputEditText>(ViewIds.emailEditText)
        val email = emailEditText.text.toString().trim({ it <= ' ' })

        val nomeEditText = activity.findViewById<TextInputEditText>(ViewIds.nomeEditText)
        val nome = nomeEditText.text.toString().trim({ it <= ' ' })

        val cidadeSelecionada: String
        // When the city spinner is hidden, the city is sent as an empty string and the spinner is
        // not read at all.
        if (View.GONE == activity.findViewById<MeuBebeSearchableSpinner>(ViewIds.cidadeEstadoSpinner).visibility) {
            cidadeSelecionada = ""
        } else {
            val spinner = activity.findViewById<MeuBebeSearchableSpinner>(ViewIds.cidadeEstadoSpinner)
            cidadeSelecionada = spinner.selectedItem.toString()
        }

        val spinner = activity.findViewById<MeuBebeSearchableSpinner>(ViewIds.paisesSpinner)
        val paisSelecionado = spinner.selectedItem.toString()

        // A value made only of spaces is empty after trimming, so it is rejected here too.
        if (email.isEmpty() || password.isEmpty() || nome.isEmpty()) {
            val errorMsg = activity.getString(R.string.campos_nao_podem_ser_vazios)
            // Empty required fields are routed to showMessageOf with the error text, and
            // no user is created.
            CadastroUsuarioActivity.showMessageOf(activity, errorMsg)
        } else {
            AnalyticsTracker.logEvent(
                activity,
                "Cadastrar Usuário",
                "sign_up"
            )
            CadastroUsuarioActivity.showLoading(activity)
            // The button stays hidden from here on, and this listener does not show it again if
            // account creation fails.
            activity.findViewById<Button>(ViewIds.cadastroButton).setVisibility(View.GONE)

            // The auth instance is created on first use, so later taps reuse the one stored on the
            // activity.
            if (CadastroUsuarioActivity.getAuth(activity) == null) {
                CadastroUsuarioActivity.setAuth(activity, FirebaseAuth.getInstance())
            }

            // The safe calls mean no request is started if getAuth still returns null.
            CadastroUsuarioActivity.getAuth(activity)?.createUserWithEmailAndPassword(email, password)
                    ?.addOnCompleteListener(activity, CreateUserListener(this, email, password, cidadeSelecionada, nome, paisSelecionado))
                    ?.addOnFailureListener(activity, CadastroFailureListener(this, email, password, cidadeSelecionada, nome, paisSelecionado))
        }
    }

}
