/*
 * Runs the sign-in screen. The Google and Facebook buttons produce provider credentials that are
 * exchanged for a Firebase sign-in, while separate listener classes handle the email login, the
 * sign-up link and the terms link. Those listeners reach back into the activity through the
 * companion bridges and the internal methods to show progress, show messages, look the user up
 * under usuarios and call loginUser. loginUser stores the user in AppPrefs and then either syncs
 * children from CriancaRepository or starts a session that uploads pending images while a
 * broadcast receiver updates the progress subtitle. onCreate must finish before any of these
 * callbacks, because auth, database and callbackManager are dereferenced with !!.
 */
package br.com.zenlafen.meubebe.ui.activity

import android.app.Dialog
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.widget.AppCompatButton
import app.generated.ViewIds
import app.sync.CriancaRepository
import app.util.AnalyticsTracker
import app.util.AppPrefs
import app.util.ConnectivityChecker
import app.util.FirebaseUtil
import br.com.zenlafen.meubebe.R
import br.com.zenlafen.meubebe.app.MeuBebeActivity
import br.com.zenlafen.meubebe.ui.component.ValueCallback
import br.com.zenlafen.meubebe.ui.service.UploadProgressReceiver
import com.facebook.AccessToken
import com.facebook.CallbackManager
import com.facebook.login.LoginManager
import com.google.android.gms.auth.api.Auth
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.api.GoogleApiClient
import com.google.firebase.auth.FacebookAuthProvider
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.FirebaseUser
import com.google.firebase.auth.GoogleAuthProvider
import com.google.firebase.database.DatabaseReference
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.iid.FirebaseInstanceId

open class LoginActivity : MeuBebeActivity() , GoogleApiClient.OnConnectionFailedListener {

    /**
     * These static bridges let outside listeners reach private members such as saveUserToDatabase,
     * openGoogleSignIn and syncData, given an activity reference.
     */
    companion object {
        /**
         * Request code attached to the Google sign-in intent; onActivityResult parses a Google
         * result only when this code comes back.
         */
        private const val RC_SIGN_IN = 9001

        fun getAuth(activity: LoginActivity) = activity.auth
        fun callSaveUserToDatabase(activity: LoginActivity, user: FirebaseUser?) = activity.saveUserToDatabase(user)
        fun callHideLoginProgress(activity: LoginActivity) = activity.hideLoginProgress()
        fun callShowMessage(activity: LoginActivity, message: String) = activity.showMessage(message)
        fun callShowLoginProgress(activity: LoginActivity) = activity.showLoginProgress()
        fun callOpenGoogleSignIn(activity: LoginActivity) = activity.openGoogleSignIn()
        fun callSyncData(activity: LoginActivity) = activity.syncData()
    }

    // Bridges for the listener classes: they reset the screen (progress off), show it busy, or show a message.
    internal fun reset() = hideProgress()
    internal fun callReset() = reset()
    internal fun hideLoginProgress() = hideProgress()
    internal fun showLoginProgress() = showProgress()
    internal fun onFacebookLoginClick() = showProgress()
    internal fun showMessage(message: String) = Toast.makeText(this, message, Toast.LENGTH_LONG).show()
    internal fun callSaveUserToDatabase(user: FirebaseUser?) = saveUserToDatabase(user)
    internal fun callHandleFacebookToken(token: AccessToken?) = handleFacebookAccessToken(token)
    internal fun findCachedViewById(id: Int): View? = findViewById(id)

    /**
     * Built in setupGoogleLogin; openGoogleSignIn reads it to create the sign-in intent.
     */
    private var googleApiClient : GoogleApiClient? = null
    private var callbackManager : CallbackManager? = null
    internal var auth: FirebaseAuth? = null
    private var database : DatabaseReference? = null
    /**
     * Non-null only while registered: registerUploadReceiver and unregisterUploadReceiver keep
     * that pairing, so unregisterReceiver is never called twice for one receiver.
     */
    private var uploadProgressReceiver : UploadProgressReceiver? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.login_activity)

        setupTermosDeUsoLink()
        // auth and database are set before any login listener is attached, since the sign-in paths
        // dereference them with !!.
        auth = FirebaseAuth.getInstance()
        database = FirebaseDatabase.getInstance().reference
        setupGoogleLogin()
        setupFacebookLogin()
        setupLoginButton()
        setupNaoTenhoCadastroLink()
    }

    private fun setupLoginButton() {
        // The analytics event fires when the screen is built, not when the button is tapped; the
        // Google and Facebook setups do the same.
        AnalyticsTracker.logEvent(this, "Cadastro", "login")
        val loginButton = findViewById<AppCompatButton>(ViewIds.loginButton)
        loginButton.setOnClickListener(LoginClickListener(this))
    }

    private fun registerUploadReceiver() {
        val intentFilter = IntentFilter()
        intentFilter.addAction("ITEM_UPLOADED_ACTION")
        val progressText = findViewById<View>(R.id.subtitulo_progressbar_textview) as TextView
        // Dropping any earlier receiver first stops a second startSession from leaving two
        // receivers registered.
        unregisterUploadReceiver()
        uploadProgressReceiver = UploadProgressReceiver(progressText)
        registerReceiver(uploadProgressReceiver, intentFilter)
    }

    private fun unregisterUploadReceiver() {
        uploadProgressReceiver?.let { unregisterReceiver(it) }
        uploadProgressReceiver = null
    }

    override fun onDestroy() {
        // The receiver is released here so it does not stay registered once the activity is gone.
        unregisterUploadReceiver()
        super.onDestroy()
    }

    private fun setupTermosDeUsoLink() {
        val termosDeUsoTextView = findViewById<TextView>(ViewIds.termosDeUsoTextView)
        termosDeUsoTextView.setOnClickListener(LoginTermosClickListener(this))
    }

    /**
     * True when the repository returns at least one child stored on the device; loginUser checks
     * this only when Wi-Fi is off.
     */
    private fun hasLocalAccounts(): Boolean {
        val allChildren = CriancaRepository.queryAllChildren(this)
        return !allChildren.isEmpty()
    }

    internal fun openTermosDeUso() {
        openScreen(TermosDeUsoActivity::class.java)
    }

    private fun syncData() {
        // Loads every child through CriancaRepository and passes the result to a
        // LoginResultCallback that holds this activity.
        CriancaRepository.getAllChildren(LoginResultCallback(this))
    }

    fun openGoogleSignIn() {
        val signInIntent = Auth.GoogleSignInApi.getSignInIntent(googleApiClient)
        // The result comes back to onActivityResult under RC_SIGN_IN.
        startActivityForResult(signInIntent, RC_SIGN_IN)
    }

    private fun isWifiConnected(): Boolean {
        return ConnectivityChecker.isWifiConnected(this)
    }

    private fun setupNaoTenhoCadastroLink() {
        val textView = findViewById<TextView>(ViewIds.naoTenhoCadastroTextView)
        // The ?. call skips the wiring when the layout has no such view.
        textView?.setOnClickListener(LoginSignUpClickListener(this))
    }

    private fun setupFacebookLogin() {
        AnalyticsTracker.logEvent(this, "Facebook", "login")
        callbackManager = CallbackManager.Factory.create()
        // Facebook results reach onActivityResult, which forwards them to this callbackManager;
        // the manager then reports them to FacebookLoginCallback.
        LoginManager.getInstance().registerCallback(callbackManager!!, FacebookLoginCallback(this))
        val facebookLoginButton = findViewById<AppCompatButton>(ViewIds.facebookLoginButton)
        facebookLoginButton.setOnClickListener(FacebookLoginClickListener(this))
    }

    private fun setupGoogleLogin() {
        AnalyticsTracker.logEvent(this, "Google", "login")
        // The ID token is requested because firebaseAuthWithGoogle builds its Firebase credential
        // from account.idToken.
        val gso = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestIdToken(getString(R.string.default_web_client_id))
                .requestEmail()
                .build()

        val googleBuilder = GoogleApiClient.Builder(this)
        // enableAutoManage ties the client's connection to this activity's lifecycle and sends
        // connection failures to onConnectionFailed on this activity.
        googleBuilder.enableAutoManage(this, this)
        googleBuilder.addApi(Auth.GOOGLE_SIGN_IN_API, gso)
        googleApiClient = googleBuilder.build()

        val googleLoginButton = findViewById<AppCompatButton>(ViewIds.googleLoginButton)
        googleLoginButton.setOnClickListener(LoginButtonClickListener(this))
    }

    @Suppress("unused")
    fun esqueceuSenha(v: View) {
        openScreen(ResetarSenhaActivity::class.java)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Facebook's manager sees the result first; when it returns true the result was
        // Facebook's, and the Google branch is skipped.
        if (callbackManager!!.onActivityResult(requestCode, resultCode, data)) {
            return
        }

        if (requestCode == RC_SIGN_IN) {
            val result = Auth.GoogleSignInApi.getSignInResultFromIntent(data)
            if (result.isSuccess) {
                val account = result.signInAccount
                firebaseAuthWithGoogle(account!!)
            } else {
                // Google Sign In failed, update UI appropriately
                AnalyticsTracker.logMessage("Google -> onActivityResult -> falha na autenticação: ${result.status}")
                hideProgress()
                Toast.makeText(this, "Falha na autenticação", Toast.LENGTH_LONG).show()
                // Signing out of the default Google client drops the sign-in state left by the
                // failed attempt before the user tries again.
                GoogleSignIn.getClient(this, GoogleSignInOptions.DEFAULT_SIGN_IN).signOut()
            }
        }
    }

    private fun firebaseAuthWithGoogle(account: GoogleSignInAccount) {
        // Only the ID token is passed; the access-token argument is null.
        val credential = GoogleAuthProvider.getCredential(account.idToken, null)
        auth!!.signInWithCredential(credential)
                .addOnCompleteListener(this, GoogleSignInCompleteListener(this))
    }

    override fun onConnectionFailed(connectionResult: ConnectionResult) {
        hideProgress()

        // When the result carries no message, the empty default leaves only the fixed sentence in
        // the toast.
        var errorMessage: String? = ""
        if (!connectionResult.errorMessage.isNullOrEmpty()) {
            errorMessage = connectionResult.errorMessage
        }
        Toast.makeText(this, "Falha de conexão. Tente novamente mais tarde. " + errorMessage!! , Toast.LENGTH_LONG).show()
    }

    private fun saveUserToDatabase(user: FirebaseUser?) {
        // Reads usuarios/<uid> once and hands that snapshot, together with the user, to
        // UserProfileValueListener.
        val usuarios = database!!.child("usuarios")
        usuarios.child(user!!.uid).addListenerForSingleValueEvent(UserProfileValueListener(this, user))
    }

    private fun handleFacebookAccessToken(token: AccessToken?) {
        // A null token ends the flow here, with no message and no change to the progress display.
        if (token == null) {
            return
        }

        AnalyticsTracker.logMessage("handleFacebookAccessToken:" + token)
        val credential = FacebookAuthProvider.getCredential(token.token)
        auth!!.signInWithCredential(credential)
                .addOnCompleteListener(this, SignInListener(this))
    }

    private fun startSession(uid: String) {
        // Progress is shown and the receiver is registered before the upload begins, so
        // ITEM_UPLOADED_ACTION broadcasts sent early still update the subtitle text.
        showUploadProgress()
        registerUploadReceiver()

        FirebaseUtil.uploadPendingImagens(this@LoginActivity, uid, PendingUploadResultCallback(this, uid))
    }

    private fun showWifiSyncDialog(callback : ValueCallback<Void?>) {
        val dialog = Dialog(this, R.style.cust_dialog)
        dialog.setContentView(R.layout.dialog_generico)
        val tituloTextView = dialog.findViewById<TextView>(R.id.tituloTextView)
        tituloTextView.visibility = View.GONE
        val subTituloTextView = dialog.findViewById<TextView>(R.id.subTituloTextView)
        subTituloTextView.text = "Para uma melhor experiência, a primeira sincronia de dados deveria ser via WIFI. Deseja continuar assim mesmo?"
        val okButton = dialog.findViewById<Button>(R.id.okButton)
        okButton.setText(R.string.dialog_confirmo)
        // Confirm hands the callback and the dialog to DialogConfirmListener. Cancel goes to
        // LogoutClickListener instead, so declining does not start the session from here.
        okButton.setOnClickListener(DialogConfirmListener(callback, dialog))
        val cancelButton = dialog.findViewById<Button>(R.id.cancelButton)
        cancelButton.setText(R.string.dialog_cancelar)
        cancelButton.setOnClickListener(LogoutClickListener(this, dialog))
        dialog.show()
    }

    /**
     * uploadCompleto is the caller's value. hasLocalAccounts() queries CriancaRepository at this
     * moment. With the flag set, data is synced. Otherwise a session starts at once on
     * Wi-Fi. Off Wi-Fi, the session starts directly unless the repository check finds children.
     */
    internal fun loginUser(nome: String, uid: String, uploadCompleto: Boolean) {
        AnalyticsTracker.logMessage(uid)
        // The user key and name are saved before any branch runs, so both the sync path and the
        // session path see the new user.
        AppPrefs.setUserKey(uid)
        AppPrefs.setUserName(nome)
        AppPrefs.clearPrimeiroAcesso()
        val instanceId = FirebaseInstanceId.getInstance()
        FirebaseUtil.updateToken(instanceId.token)

        // Example: with uploadCompleto false, no Wi-Fi and two stored children, the dialog appears
        // and startSession runs only after confirmation. With zero children, startSession runs at
        // once. On Wi-Fi the repository is never queried.
        if (uploadCompleto) {
            syncData()
        } else if (!uploadCompleto && isWifiConnected()) {
            startSession(uid)
        } else if (!uploadCompleto && !isWifiConnected()) {
            // Without WIFI, asks for confirmation before the first sync when there is local data
            if (hasLocalAccounts()) {
                 showWifiSyncDialog(object : ValueCallback<Void?> {
                     override fun accept(value: Void?) {
                         startSession(uid)
                     }
                 })
            } else {
                startSession(uid)
            }
        }
    }
}
