package br.com.zenlafen.meubebe.ui.activity

import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.Toolbar
import br.com.zenlafen.meubebe.R
import br.com.zenlafen.meubebe.app.MeuBebeActivity
import app.generated.ViewIds
import app.util.FirebaseUtil
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.gms.common.api.Status
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.FirebaseUser

/**
 * Tela 'Minha Conta'.
 * Executa as opções disponíveis na tela.
 */
class MinhaContaActivity : MeuBebeActivity() {

    /**
     * Read again on every onResume. It is null when nobody is signed in.
     */
    private var user: FirebaseUser? = null

    /**
     * Removes the database listener added in onResume. It is null while no listener is registered.
     */
    private var removeUsuarioListener: (() -> Unit)? = null

    /**
     * Listener and callback classes cannot reach this activity's private members, so they call
     * them through these functions.
     */
    companion object {

        /**
         * Abre a tela de exclusão de conta.
         */
        fun openExcluirContaScreen(activity: MinhaContaActivity) = activity.openExcluirConta()

        fun callLogout(activity: MinhaContaActivity) = activity.logout()

        /**
         * Esconde a barra de progresso.
         */
        fun hideProgressOf(activity: MinhaContaActivity) = activity.hideProgress()

        fun getUser(activity: MinhaContaActivity):
                FirebaseUser? = activity.user
    }

    /** Abre a tela de exclusão de conta  */
    private fun openExcluirConta() {
        openScreen(ExcluirContaActivity::class.java)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        this.setContentView(R.layout.minha_conta_activity)

        this.setupToolbar()

        this.findViewById<AppCompatButton>(ViewIds.excluirContaButton)
                .setOnClickListener(MinhaContaExcluirContaListener(this))

        this.findViewById<AppCompatButton>(ViewIds.alterarSenhaButton)
                .setOnClickListener(AlterarSenhaClickListener(this))

        this.findViewById<AppCompatButton>(ViewIds.resetarSenhaButton)
                .setOnClickListener(ResetarSenhaClickListener(this))

        this.findViewById<AppCompatButton>(ViewIds.alterarEstadoButton)
                .setOnClickListener(AlterarEstadoClickListener(this))
    }

    /**
     * Método responsável pela toolbar.
     */
    private fun setupToolbar() {
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        toolbar.setTitle(R.string.title_minha_conta)
        setSupportActionBar(toolbar)

        supportActionBar?.setDisplayHomeAsUpEnabled(true)
    }

    /**
     * Chamado ao clicar em button "Alterar E-mail"
     */
    fun alterarEmail(v: View) {
        openScreen(AlterarEmailActivity::class.java)
    }

    /**
     * Every item is consumed by returning true. Only home navigates back.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            onBackPressed()
        }
        return true
    }

    /**
     * This runs every time the screen returns, so the user, the progress indicator and the button
     * visibility follow the current sign-in.
     */
    override fun onResume() {
        super.onResume()
        user = FirebaseAuth.getInstance().currentUser
        showProgress()

        // Each resume adds a listener that onPause removes. The progress shown above stays until hideProgress
        // runs, for example through hideProgressOf.
        val usuarioReference = FirebaseUtil.getUsuarioReference()
        val usuarioListener = UsuarioValueListener(this)
        usuarioReference.addValueEventListener(usuarioListener)
        removeUsuarioListener = { usuarioReference.removeEventListener(usuarioListener) }

        val authUser = FirebaseAuth.getInstance().currentUser
        if (authUser != null) {

            // The password buttons are shown only when an email/password provider is linked, and
            // the loop stops at the first match. This code never hides them.
            for (profile in authUser.providerData) {

                if ("password" == profile.providerId) {
                    val alterarSenhaButton = findViewById<View>(R.id.alterarSenhaButton)
                    alterarSenhaButton.visibility = View.VISIBLE

                    val excluirContaButton = findViewById<View>(R.id.excluirContaButton)
                    excluirContaButton.visibility = View.VISIBLE

                    val resetarSenhaButton = findViewById<View>(R.id.resetarSenhaButton)
                    resetarSenhaButton.visibility = View.VISIBLE

                    break
                }
            }
        }
    }

    override fun onPause() {
        removeUsuarioListener?.invoke()
        removeUsuarioListener = null
        super.onPause()
    }

    /**
     * Chamado quando clicado em button "Revogar Acesso Google"
     */
    fun revogarAcessoGoogle(v: View) {

        // Configure sign-in to request the user's ID, email address, and basic
        // profile. ID and basic profile are included in DEFAULT_SIGN_IN.
        val gso = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestIdToken(getString(R.string.default_web_client_id)).requestEmail().build()

        // The sign-out waits for the Play services connection; its result arrives asynchronously
        // in SignOutResultCallback.
        GoogleSignIn.getClient(this, gso).signOut().addOnCompleteListener(this) {
            SignOutResultCallback(this).onResult(Status(if (it.isSuccessful) CommonStatusCodes.SUCCESS else CommonStatusCodes.ERROR))
        }
    }
}
