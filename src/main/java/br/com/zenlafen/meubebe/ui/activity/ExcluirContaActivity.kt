/*
 * Runs the account deletion screen as a chain of asynchronous steps. onCreate sets up the toolbar,
 * attaches a click listener to the button and fetches the FirebaseAuth instance. reauthenticate
 * checks that a password was typed and reauthenticates the current user with an e-mail credential.
 * Its completion listener receives the user, and showConfirmDialog opens a dialog whose OK button
 * carries that user. deleteAccount logs an analytics event and removes the data at the user
 * reference. The companion functions and internal one-liners let the listener classes call back
 * into these steps, the progress indicator and logout, so auth must be set in onCreate before any
 * step runs.
 */
package br.com.zenlafen.meubebe.ui.activity

import android.app.Dialog
import android.os.Bundle
import android.text.TextUtils
import android.view.MenuItem
import android.view.View
import android.widget.Button
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.Toolbar
import app.generated.ViewIds
import app.util.AnalyticsTracker
import app.util.FirebaseUtil
import br.com.zenlafen.meubebe.R
import br.com.zenlafen.meubebe.app.MeuBebeActivity
import com.google.android.material.textfield.TextInputEditText
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.FirebaseUser

class ExcluirContaActivity : MeuBebeActivity() {
    /**
     * Stays null until onCreate. While it is null, reauthenticate gets a null user and throws
     * before it builds any credential.
     */
    private var auth: FirebaseAuth? = null

    // Each step of the deletion is reached from its listener through these.
    companion object {
        fun onReauthConfirmed(activity: ExcluirContaActivity) = activity.reauthenticate()
        fun onReauthenticated(activity: ExcluirContaActivity, user: FirebaseUser) = activity.showConfirmDialog(user)
        fun onDeleteFinished(activity: ExcluirContaActivity) = activity.onDeleteFinished()
    }

    /**
     * These one-liners give the listener classes a single entry point each into the private
     * progress, delete and logout helpers inherited from MeuBebeActivity.
     */
    internal fun onDeleteStarted() = showProgress()
    internal fun onDeleteConfirmed(user: FirebaseUser) = deleteAccount(user)
    internal fun onDeleteFinished() = hideProgress()
    internal fun onAccountDeleted() = logout()

    /** {@inheritDoc}  */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.excluir_conta_activity)
        setupToolbar()
        val resetarSenhaButton = findViewById<AppCompatButton>(ViewIds.resetarSenhaButton)
        resetarSenhaButton.setOnClickListener(ExcluirContaClickListener(this))
        auth = FirebaseAuth.getInstance()
    }

    /** {@inheritDoc}  */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Only the up arrow acts as back, but the method returns true for every item, so all menu
        // selections count as handled here.
        if (item.getItemId() == android.R.id.home) {
            this.onBackPressed()
        }
        return true
    }

    internal fun reauthenticate() {
        // The keyboard is hidden before validation, so the toast from a failed check is not
        // covered by it.
        hideKeyboard()
        if (validatePassword()) {

            val user = auth?.currentUser
            val email: String
            val sp = user?.email
            // A null user, or a null e-mail, throws here. No credential is built and no
            // listener is attached.
            if (sp == null) {
                throw NullPointerException()
            } else {
                email = sp
            }

            val emailEditTextSenha = findViewById<TextInputEditText>(ViewIds.senhaEditText)
            // The password goes into the credential exactly as typed, without trimming, unlike the
            // sign-up form.
            val credential = com.google.firebase.auth.EmailAuthProvider.getCredential(email, emailEditTextSenha.text.toString())

            // Both listeners are registered with the activity, so the Tasks API drops them when
            // the activity stops. The completion listener is given the user, which
            // showConfirmDialog needs later.
            user!!.reauthenticate(credential)
                    .addOnCompleteListener(this, ExcluirContaReauthListener<Void>(this, user))
                    .addOnFailureListener(this, ReauthFailureListener)
        }
    }

    internal fun deleteAccount(user: FirebaseUser) {
        AnalyticsTracker.logEvent(
            this,
            "Usuário - Excluiu conta",
            "select_content",
            "Navegar"
        )

        // Only the data under the user reference is removed here. The success listener is handed
        // the user for the next step, and failures go to a listener that holds the activity.
        FirebaseUtil.getUsuarioReference().removeValue()
                .addOnSuccessListener(this, DeleteAccountSuccessListener<Void>(this, user))
                .addOnFailureListener(this, ExcluirContaFailureListener(this))
    }

    internal fun showConfirmDialog(user: FirebaseUser) {
        // custom dialog
        val dialog = Dialog(this, R.style.cust_dialog)
        dialog.setContentView(R.layout.dialog_generico)
        val titulo = dialog.findViewById<TextView>(R.id.tituloTextView)
        // The generic dialog layout also has a title, which this dialog hides, so only the
        // question is shown.
        titulo.visibility = View.GONE
        val subTitulo = dialog.findViewById<TextView>(R.id.subTituloTextView)
        subTitulo.text = "Deseja mesmo excluir a sua conta?  :("
        val okButton = dialog.findViewById<Button>(R.id.okButton)
        okButton.setText(R.string.dialog_confirmo)
        // The user is passed through to the OK listener so the deletion can go ahead without
        // looking up the current user again.
        okButton.setOnClickListener(DeleteAccountClickListener(this, user, dialog))

        val cancelButton = dialog.findViewById<Button>(R.id.cancelButton)
        cancelButton.setText(R.string.dialog_cancelar)
        // Cancel only closes the dialog and leaves the account untouched.
        cancelButton.setOnClickListener(CloseDialogClickListener(dialog))
        dialog.show()
    }

    private fun validatePassword(): Boolean {
        val senhaEditText = findViewById<TextInputEditText>(ViewIds.senhaEditText)
        // TextUtils.isEmpty is true for null or zero-length text. A password made only of spaces
        // passes and is used as typed.
        if (TextUtils.isEmpty(senhaEditText.text)) {
            Toast.makeText(this, "Senha é obrigatória", Toast.LENGTH_LONG).show()
            return false
        }

        return true
    }

    private fun setupToolbar() {
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        toolbar.setTitle(R.string.title_excluir_conta)
        setSupportActionBar(toolbar)
        val supportActionBar = supportActionBar
        // supportActionBar can be null even after setSupportActionBar, so the up arrow is enabled
        // only when a bar exists.
        if (supportActionBar != null) {
            supportActionBar.setDisplayHomeAsUpEnabled(true)
        }
    }
}
