/*
 * Lets the signed-in user change their password in two chained Firebase steps. The reset button's
 * listener calls onResetClicked, which validates the three fields, shows progress and
 * reauthenticates with the account email and the old password. On success
 * SenhaAlteradaTaskListener calls onReauthenticated, which sends the new password through
 * updatePassword. AlterarSenhaResultListener ends the flow, and onPasswordChanged only hides the
 * progress. auth must already be set by onCreate before any click runs alterarSenha.
 */
package br.com.zenlafen.meubebe.ui.activity

import android.os.Bundle
import android.text.TextUtils
import android.view.MenuItem
import android.widget.Toast
import androidx.appcompat.app.ActionBar
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.Toolbar
import br.com.zenlafen.meubebe.R
import br.com.zenlafen.meubebe.app.MeuBebeActivity
import com.google.android.material.textfield.TextInputEditText
import com.google.firebase.auth.EmailAuthProvider
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.FirebaseUser

class AlterarSenhaActivity : MeuBebeActivity() {
    companion object {
        /**
         * Static forwarder to the instance method, so a holder of the activity can end the flow
         * without calling it directly; it only hides the progress.
         */
        fun onPasswordChanged(activity: AlterarSenhaActivity) = activity.onPasswordChanged()
    }

    // Reached from SenhaClickListener, SenhaAlteradaTaskListener and AlterarSenhaResultListener.
    internal fun onResetClicked() = alterarSenha()
    internal fun onReauthenticated(user: FirebaseUser) = atualizarSenha(user)
    internal fun onPasswordChanged() = hideProgress()

    /**
     * Stays null until onCreate and is read only in alterarSenha to get the current user.
     */
    private var auth: FirebaseAuth? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.alterar_senha_activity)

        setupToolbar()
        this.findViewById<AppCompatButton>(R.id.resetarSenhaButton).setOnClickListener(SenhaClickListener(this))
        auth = FirebaseAuth.getInstance()
    }

    private fun setupToolbar() {
        val toolbar = this.findViewById<Toolbar>(R.id.toolbar)
        toolbar.setTitle(R.string.title_alterar_senha)
        this.setSupportActionBar(toolbar)
        val actionBar: ActionBar? = this.getSupportActionBar()
        actionBar?.setDisplayHomeAsUpEnabled(true)
    }

    /**
     * Returns true for every item, so all items count as handled even though only home does
     * anything.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            onBackPressed()
        }

        return true
    }

    /**
     * The keyboard is hidden before validating so the toast is not covered. The progress shown
     * here is not hidden on this path; it stays until the result listener finishes.
     */
    private fun alterarSenha() {
        hideKeyboard()

        if (validateInput()) {
            this.showProgress()

            val user: FirebaseUser? = auth?.currentUser
            // The double-bang assertions require a signed-in user who has an email, since the
            // email/password credential cannot be built otherwise.
            val email = user?.email!!
            val senhaAntiga = this
                    .findViewById<TextInputEditText>(R.id.senhaAntigaEditText).text.toString()

            // The current password must be confirmed before it can be changed
            user!!.reauthenticate(EmailAuthProvider.getCredential(email, senhaAntiga))
                    .addOnCompleteListener(this, SenhaAlteradaTaskListener<Void>(this, user))
        }
    }

    /**
     * Only reached after reauthentication succeeds. AlterarSenhaResultListener hides the progress
     * and reports the result.
     */
    private fun atualizarSenha(user: FirebaseUser) {
        user.updatePassword(this
                .findViewById<TextInputEditText>(R.id.senhaNovaEditText).text.toString())
                .addOnCompleteListener(this, AlterarSenhaResultListener<Void>(this))
    }

    /**
     * All three fields must be non-empty, and only then are the new password and its confirmation
     * compared as exact strings with no trimming, so "abc" and "abc " count as different. Each
     * failure shows its own long toast and returns false.
     */
    private fun validateInput(): Boolean {
        if (!TextUtils.isEmpty(this.findViewById<TextInputEditText>(R.id.senhaAntigaEditText).text)
            && !TextUtils.isEmpty(this.findViewById<TextInputEditText>(R.id.senhaNovaEditText).text)
            && !TextUtils.isEmpty(this.findViewById<TextInputEditText>(R.id.confirmarSenhaNovaEditText).text)) {
            val senhaNova = this.findViewById<TextInputEditText>(R.id.senhaNovaEditText).text.toString()
            if (senhaNova != this.findViewById<TextInputEditText>(R.id.confirmarSenhaNovaEditText).text.toString()) {
                Toast.makeText(this, "Senha nova e sua confirma\u00e7\u00e3o s\u00e3o diferentes", Toast.LENGTH_LONG).show()
                return false
            }
            return true
        }

        Toast.makeText(this, "Todos os campos s\u00e3o obrigat\u00f3rios", Toast.LENGTH_LONG).show()
        return false
    }
}
