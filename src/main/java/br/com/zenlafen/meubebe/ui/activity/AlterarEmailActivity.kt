/*
 * Lets the signed-in Firebase user change their e-mail address. reauthenticateAndUpdate checks the
 * form, re-authenticates with the current e-mail and the typed password, and hands the result to
 * ReauthEmailListener. The two internal methods are the return points: onReauthSuccess calls
 * FirebaseUser.updateEmail with AlterarEmailCompleteListener, and finishAfterEmailChange hides the
 * progress shown at the start. auth is set in onCreate and must be in place before the button is
 * used.
 */
package br.com.zenlafen.meubebe.ui.activity

import android.os.Bundle
import android.text.TextUtils
import android.view.MenuItem
import android.widget.Toast
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.Toolbar
import br.com.zenlafen.meubebe.R
import br.com.zenlafen.meubebe.app.MeuBebeActivity
import com.google.android.material.textfield.TextInputEditText
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.FirebaseUser
import com.google.firebase.auth.EmailAuthProvider

class AlterarEmailActivity : MeuBebeActivity() {
    private var auth: FirebaseAuth? = null

    /**
     * Gives listener classes access to the private reauthenticateAndUpdate and to
     * finishAfterEmailChange through the activity instance they hold.
     */
    companion object {
        fun onReauthAction(activity: AlterarEmailActivity) = activity.reauthenticateAndUpdate()
        fun finishAfterEmailChange(activity: AlterarEmailActivity) = activity.finishAfterEmailChange()
    }

    // Reached from ReauthEmailListener and AlterarEmailCompleteListener.
    internal fun onReauthSuccess(user: FirebaseUser) = updateEmail(user)
    internal fun finishAfterEmailChange() = hideProgress()

    private fun reauthenticateAndUpdate() {

        this.hideKeyboard()

        if (validateFields()) {

            this.showProgress()

            // Re-authenticate with the current e-mail and the typed password
            val user = auth?.currentUser
            val email = user?.email
            // Needs a signed-in user who has an e-mail: if either is null, the !! assertions throw
            // before any network call is made.
            val credential = EmailAuthProvider.getCredential(email!!, findViewById<TextInputEditText>(R.id.senhaEditText).text.toString())

            // Passing this as the activity scopes the completion listener to this activity's
            // lifecycle.
            user!!.reauthenticate(credential).addOnCompleteListener(this, ReauthEmailListener<Void>(this, user))
        }
    }

    private fun setupToolbar() {
        val toolbar = this.findViewById<Toolbar>(R.id.toolbar)
        toolbar.setTitle(R.string.title_alterar_email)

        setSupportActionBar(toolbar)

        val actionBar = this.supportActionBar
        actionBar?.setDisplayHomeAsUpEnabled(true)

    }

    /**
     * Checks only that both fields are non-empty, without trimming, and shows a single toast if
     * either one is missing.
     */
    private fun validateFields(): Boolean {
        var valid = true

        val email = findViewById<TextInputEditText>(R.id.novoEmailEditText).text
        if (TextUtils.isEmpty(email)) {
            valid = false
        }

        val senha = findViewById<TextInputEditText>(R.id.senhaEditText).text
        if (TextUtils.isEmpty(senha)) {
            valid = false
        }

        if (!valid) {
            Toast.makeText(this, "Todos os campos são obrigatórios", Toast.LENGTH_LONG).show()
        }

        return valid
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        this.setContentView(R.layout.alterar_email_activity)

        this.setupToolbar()

        val btnReset = this.findViewById<AppCompatButton>(R.id.resetarSenhaButton)
        btnReset.setOnClickListener(AlterarEmailClickListener(this))

        // Instanciando o Firebase Auth
        auth = FirebaseAuth.getInstance()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {

        when (item.itemId) {
            android.R.id.home -> {
                this.onBackPressed()

                return true
            }
        }

        return true
    }

    private fun updateEmail(user: FirebaseUser) {
        val newEmail = findViewById<TextInputEditText>(R.id.novoEmailEditText).text.toString()
        // Runs only after a successful reauthentication and reads the new address from the field
        // at that moment, not when the button was pressed.
        user.updateEmail(newEmail)
            .addOnCompleteListener(this, AlterarEmailCompleteListener(this))
    }
}
