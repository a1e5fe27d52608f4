/*
 * Each test drives screens through Robolectric and checks where the app goes next and what
 * FirebaseAuth and FirebaseDatabase hold. open() builds an activity to resumed and drains the main
 * looper, and click() clicks and drains it. next() pops the next activity a screen started, so
 * repeated calls walk through its starts in order. account() creates a verified e-mail user,
 * optionally writes its profile under usuarios/uid and stores the uid in AppPrefs, and read()
 * fetches that node back. AppPrefs and the signed-in user persist across steps, so tests sign out
 * or reset flags before reopening screens.
 */
package br.com.zenlafen.meubebe.ui.activity

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.os.Parcelable
import android.view.View
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import androidx.test.core.app.ApplicationProvider
import app.util.AppPrefs
import br.com.zenlafen.meubebe.R
import br.com.zenlafen.meubebe.model.CriancaParcelable
import br.com.zenlafen.meubebe.ui.component.MeuBebeSearchableSpinner
import com.facebook.AccessToken
import com.facebook.AccessTokenSource
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.common.api.Status
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.database.ValueEventListener
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** Account and login: start routing, sign up, the three logins, profile completion and the account screens. */
@RunWith(RobolectricTestRunner::class)
class AccountJobsTest {
    private val app get() = ApplicationProvider.getApplicationContext<android.app.Application>()
    private val auth get() = FirebaseAuth.getInstance()
    private val mae = "mae@exemplo.com"

    /** Android starts every declared provider with the process (Facebook's SDK starts from its own); Robolectric only on first use. */
    @Before
    fun startProviders() {
        // Acquiring a client is what makes Robolectric create the provider. The client is closed
        // at once, and ?. skips the close when no provider answers to that authority.
        app.contentResolver.acquireContentProviderClient("br.com.zenlafen.meubebe.FacebookInitProvider")?.close()
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * Runs create, start and resume, then idles so work posted during setup has finished. The
     * default intent simply names the class.
     */
    private fun <T : Activity> open(cls: Class<T>, intent: Intent = Intent(app, cls)): T =
        Robolectric.buildActivity(cls, intent).setup().get().also { idle() }

    /**
     * Takes the next started intent off the queue and returns its class name after the last dot,
     * or null when nothing was started.
     */
    private fun next(from: Activity): String? = shadowOf(from).nextStartedActivity?.component?.shortClassName?.substringAfterLast('.')

    private fun type(a: Activity, id: Int, text: String) = a.findViewById<EditText>(id).setText(text)

    /**
     * Draining after the click lets the listener's queued follow-up work finish before the
     * assertions.
     */
    private fun click(a: Activity, id: Int) { a.findViewById<View>(id).performClick(); idle() }

    private fun user(uid: String) = FirebaseDatabase.getInstance().reference.child("usuarios").child(uid)

    /**
     * s is filled from the listener only once idle() delivers the single read. A node with no
     * value casts to null, which is how the delete test sees a removed profile.
     */
    private fun read(uid: String): Map<*, *>? {
        var s: Map<*, *>? = null
        user(uid).addListenerForSingleValueEvent(object : ValueEventListener {
            override fun onDataChange(d: DataSnapshot) { s = d.value as Map<*, *>? }
            override fun onCancelled(e: DatabaseError) {}
        })
        idle()
        return s
    }

    /** An e-mail account signed in, stored as the app's current user, with its profile node. */
    private fun account(email: String, profile: Map<String, Any>? = mapOf("nome" to "Mãe", "cidade" to "Recife", "uploadCompleto" to true)): String {
        // The creation task's result is read at once. The default profile sets uploadCompleto to
        // true, which keeps splash and login off the pending-upload path tested further down.
        val uid = auth.createUserWithEmailAndPassword(email, "segredo1").result!!.user!!.uid
        // Without this, login stops at the verification dialog, as the e-mail login test shows.
        FirebaseAuth.markEmailVerifiedForTesting(email)
        // With a null profile no node is written, and both splash and login then treat the sign-up
        // as incomplete.
        if (profile != null) user(uid).setValue(profile)
        AppPrefs.setUserKey(uid)
        return uid
    }

    @Test
    fun splashRoutesNewInstallToOnboardAndSignedInUserByChildCount() {
        // A fresh install goes to onboarding, and the splash finishes itself.
        val first = open(SplashScreenActivity::class.java)
        assertEquals("OnboardActivity", next(first))
        assertTrue(first.isFinishing)

        account(mae)
        // With first access cleared and a child count of zero, a signed-in user is sent to add a
        // child.
        AppPrefs.clearPrimeiroAcesso()
        AppPrefs.setTotalChildren(0)
        assertEquals("CriancaAddActivity", next(open(SplashScreenActivity::class.java)))
        // One stored child and a count of 1 route to the summary, which receives that child as its
        // extra. The alarm-rescheduled flag is set by then.
        user(AppPrefs.loggedUser).child("criancas").child("7").setValue(mapOf("id" to 7L, "nome" to "Ana", "dataNascimento" to "2023-01-10"))
        AppPrefs.setTotalChildren(1)
        val resumo = shadowOf(open(SplashScreenActivity::class.java)).nextStartedActivity
        assertEquals("Ana", resumo.getParcelableExtra<CriancaParcelable>("crianca_parcelable")!!.nome)
        assertTrue(AppPrefs.isAlarmeReagendado())
        AppPrefs.setTotalChildren(2)
        // A count of 2 routes to the child list instead.
        assertEquals("CriancasListActivity", next(open(SplashScreenActivity::class.java)))

        // With uploadCompleto false, the user is sent to login with a toast and signed out. The
        // first-login test further down shows the upload finishing there.
        user(AppPrefs.loggedUser).child("uploadCompleto").setValue(false)
        val pending = open(SplashScreenActivity::class.java)
        assertEquals("Efetue login para completar o envio de dados", ShadowToast.getTextOfLatestToast())
        assertEquals("LoginActivity", next(pending))
        assertNull(auth.currentUser)

        // A user with no stored profile is sent to log in the same way.
        account("tia@exemplo.com", profile = null)
        AppPrefs.clearPrimeiroAcesso()
        assertEquals("LoginActivity", next(open(SplashScreenActivity::class.java)))
    }

    @Test
    fun onboardOpensSignUpAndLogin() {
        val onboard = open(OnboardActivity::class.java)
        // Both buttons are clicked on the same screen, and next() pops their starts in order.
        click(onboard, R.id.cadastrarButton)
        assertEquals("CadastroUsuarioActivity", next(onboard))
        click(onboard, R.id.loginButton)
        assertEquals("LoginActivity", next(onboard))
    }

    @Test
    fun signUpValidatesThenCreatesAccountAndProfile() {
        val cadastro = open(CadastroUsuarioActivity::class.java)
        type(cadastro, R.id.emailEditText, "pai@exemplo.com")
        // Only the e-mail is filled, so the empty-fields toast shows.
        click(cadastro, R.id.cadastroButton)
        assertEquals(cadastro.getString(R.string.campos_nao_podem_ser_vazios), ShadowToast.getTextOfLatestToast())

        type(cadastro, R.id.nomeEditText, "João")
        type(cadastro, R.id.passwordEditText, "123")
        // A three-character password is refused with its own toast, and the sign-up button stays
        // visible.
        click(cadastro, R.id.cadastroButton)
        assertEquals(cadastro.getString(R.string.senha_informada_invalida), ShadowToast.getTextOfLatestToast())
        assertEquals(View.VISIBLE, cadastro.findViewById<View>(R.id.cadastroButton).visibility)

        type(cadastro, R.id.passwordEditText, "segredo1")
        // A valid password creates the account. With no place picked, the profile gets Brasil, SP
        // and São Paulo, and the display name comes from the name field.
        click(cadastro, R.id.cadastroButton)
        val uid = auth.currentUser!!.uid
        val perfil = read(uid)!!
        assertEquals("João", perfil["nome"])
        assertEquals("Brasil", perfil["pais"])
        assertEquals("SP", perfil["estado"])
        assertEquals("São Paulo", perfil["cidade"])
        assertEquals("pai@exemplo.com", perfil["email"])
        assertEquals("João", auth.currentUser!!.displayName)
        assertEquals(cadastro.getString(R.string.cadastro_realizado), ShadowToast.getTextOfLatestToast())
        assertTrue(cadastro.isFinishing)
    }

    private fun login(email: String, senha: String): LoginActivity {
        // Signing out first means the login screen starts with no current user, whatever the test
        // created before.
        auth.signOut()
        val login = open(LoginActivity::class.java)
        type(login, R.id.emailEditText, email)
        type(login, R.id.passwordEditText, senha)
        click(login, R.id.loginButton)
        return login
    }

    @Test
    fun emailLoginRoutesVerifiedUserAndRejectsWrongPasswordAndUnverifiedUser() {
        val uid = account(mae)
        // Clearing the stored key makes the later check prove that login itself stores the uid.
        AppPrefs.setUserKey("")
        val wrong = login(mae, "errada")
        // A wrong password gives a toast and starts nothing.
        assertEquals(wrong.getString(R.string.login_email_senha_incorretos), ShadowToast.getTextOfLatestToast())
        assertNull(next(wrong))

        val ok = login(mae, "segredo1")
        // No children are counted, so a good login goes to adding the first child. It also stores
        // the uid and profile name and clears the Firebase first-access flag.
        assertEquals("CriancaAddActivity", next(ok))
        assertEquals(uid, AppPrefs.loggedUser)
        assertEquals("Mãe", AppPrefs.usuarioNome)
        assertFalse(AppPrefs(app).isPrimeiroAcessoFirebase())

        // This user is not marked verified, so login shows a dialog and stays on the screen.
        auth.createUserWithEmailAndPassword("novo@exemplo.com", "segredo1")
        val unverified = login("novo@exemplo.com", "segredo1")
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertTrue(dialog.isShowing)
        assertNull(next(unverified))
    }

    @Test
    fun googleLoginThroughTheSignInResult() {
        val login = open(LoginActivity::class.java)
        click(login, R.id.googleLoginButton)
        // The sign-in screen was started for a result. The test answers it with a successful
        // account, whose e-mail becomes the signed-in user.
        val signIn = shadowOf(login).nextStartedActivityForResult
        val email = "google@exemplo.com"
        val account = GoogleSignInAccount.zaa("{\"expirationTime\":\"0\",\"grantedScopes\":[],\"tokenId\":\"$email\",\"email\":\"$email\",\"obfuscatedIdentifier\":\"g\"}")
        shadowOf(login).receiveResult(signIn.intent, Activity.RESULT_OK,
            Intent().putExtra("googleSignInAccount", account).putExtra("googleSignInStatus", Status.RESULT_SUCCESS))
        idle()
        assertEquals(email, auth.currentUser!!.email)
        // That user has no profile, so login goes to profile completion.
        assertEquals("CompletarCadastroActivity", next(login))
    }

    @Test
    fun facebookLoginThroughTheActivityResult() {
        val login = open(LoginActivity::class.java)
        click(login, R.id.facebookLoginButton)
        val started = shadowOf(login).nextStartedActivityForResult
        // The pending login request is read back from the started intent so that a matching result
        // can be built for it.
        val request = started.intent.getBundleExtra("com.facebook.LoginFragment:Request")!!.getParcelable<Parcelable>("request")!!
        val email = "facebook@exemplo.com"
        val token = AccessToken(email, app.getString(R.string.facebook_app_id), "fb1", listOf("email", "public_profile"), null, null, AccessTokenSource.FACEBOOK_APPLICATION_WEB, null, null, null)
        // The result factory is not public, so it is reached by reflection and made accessible
        // before being invoked with the request and a token for the app's id.
        val result = Class.forName("com.facebook.login.LoginClient\$Result").getDeclaredMethod("createTokenResult", request.javaClass, AccessToken::class.java)
            .apply { isAccessible = true }.invoke(null, request, token) as Parcelable
        shadowOf(login).receiveResult(started.intent, Activity.RESULT_OK, Intent().putExtra("com.facebook.LoginFragment:Result", result))
        idle()
        assertEquals(email, auth.currentUser!!.email)
        assertEquals("CompletarCadastroActivity", next(login))
    }

    @Test
    fun firstLoginUploadsLocalDataThenMarksUploadDoneAndRoutes() {
        // A profile with uploadCompleto false makes login upload local data, set the flag to true
        // and then route.
        val uid = account("tia@exemplo.com", mapOf("nome" to "Tia", "cidade" to "Recife", "uploadCompleto" to false))
        val login = login("tia@exemplo.com", "segredo1")
        assertEquals(true, read(uid)!!["uploadCompleto"])
        assertEquals("CriancaAddActivity", next(login))
    }

    @Test
    fun loginWithoutProfileCompletesItAndRoutesToFirstChild() {
        val uid = account("avo@exemplo.com", profile = null)
        val login = login("avo@exemplo.com", "segredo1")
        val completar = shadowOf(login).nextStartedActivity
        // The completion screen receives the uid in the id_usuario extra.
        assertEquals(uid, completar.getStringExtra("id_usuario"))

        val screen = open(CompletarCadastroActivity::class.java, completar)
        // Confirming without choosing anything saves São Paulo and Feminino, marks the upload done
        // and clears first access.
        click(screen, R.id.confirmar_button)
        val perfil = read(uid)!!
        assertEquals("São Paulo", perfil["cidade"])
        assertEquals("Feminino", perfil["genero"])
        assertEquals(true, perfil["uploadCompleto"])
        assertFalse(AppPrefs(app).isPrimeiroAcessoFirebase())
        assertEquals("CriancaAddActivity", next(screen))
    }

    @Test
    fun resetPasswordSendsMailAndCloses() {
        account(mae)
        val reset = open(ResetarSenhaActivity::class.java)
        click(reset, R.id.resetPassButton)
        // An empty field is refused before any mail is sent.
        assertEquals("Informe o e-mail", ShadowToast.getTextOfLatestToast())
        type(reset, R.id.emailField, mae)
        click(reset, R.id.resetPassButton)
        assertEquals("Foi enviado um e-mail para redefinição de senha.", ShadowToast.getTextOfLatestToast())
        // A successful request shows a toast and closes the screen.
        assertTrue(reset.isFinishing)
    }

    @Test
    fun myAccountShowsProfileAndPasswordChangeNeedsTheOldPassword() {
        account(mae)
        val conta = open(MinhaContaActivity::class.java)
        assertEquals("Mãe", conta.findViewById<android.widget.TextView>(R.id.nomeTextView).text.toString())
        assertEquals(mae, conta.findViewById<android.widget.TextView>(R.id.emailTextView).text.toString())
        // The password-change button shows for this e-mail account.
        assertEquals(View.VISIBLE, conta.findViewById<View>(R.id.alterarSenhaButton).visibility)
        click(conta, R.id.alterarSenhaButton)
        assertEquals("AlterarSenhaActivity", next(conta))

        val senha = open(AlterarSenhaActivity::class.java)
        // A wrong old password is rejected, and the new and confirm fields keep their text for the
        // second attempt.
        type(senha, R.id.senhaAntigaEditText, "errada")
        type(senha, R.id.senhaNovaEditText, "nova123")
        type(senha, R.id.confirmarSenhaNovaEditText, "nova123")
        click(senha, R.id.resetarSenhaButton)
        assertEquals("Senha incorreta", ShadowToast.getTextOfLatestToast())
        type(senha, R.id.senhaAntigaEditText, "segredo1")
        click(senha, R.id.resetarSenhaButton)
        assertEquals("Senha alterada com sucesso!", ShadowToast.getTextOfLatestToast())
        auth.signOut()
        // Signing in again with the new password proves it was stored.
        assertTrue(auth.signInWithEmailAndPassword(mae, "nova123").isSuccessful)
    }

    @Test
    fun changeEmailAfterReauthentication() {
        account(mae)
        val tela = open(AlterarEmailActivity::class.java)
        type(tela, R.id.novoEmailEditText, "mamae@exemplo.com")
        type(tela, R.id.senhaEditText, "segredo1")
        // On this screen the submit button keeps the id resetarSenhaButton, and the expected toast
        // ends in a space.
        click(tela, R.id.resetarSenhaButton)
        assertEquals("E-mail alterado com sucesso! ", ShadowToast.getTextOfLatestToast())
        assertEquals("mamae@exemplo.com", auth.currentUser!!.email)
    }

    @Test
    fun changeCountryAndCitySavesProfile() {
        val uid = account(mae)
        val tela = open(AlterarEstadoActivity::class.java)
        // Position 6 of the place spinner saves as Brasil, PE and Recife, and the screen closes
        // after saving.
        tela.findViewById<MeuBebeSearchableSpinner>(R.id.cidadeEstadoSpinner).setSelection(6)
        click(tela, R.id.salvarButton)
        val perfil = read(uid)!!
        assertEquals("Brasil", perfil["pais"])
        assertEquals("PE", perfil["estado"])
        assertEquals("Recife", perfil["cidade"])
        assertTrue(tela.isFinishing)
    }

    @Test
    fun deleteAccountAfterPasswordAndConfirmation() {
        val uid = account(mae)
        val tela = open(ExcluirContaActivity::class.java)
        type(tela, R.id.senhaEditText, "segredo1")
        click(tela, R.id.resetarSenhaButton)
        // The password comes first, then the confirmation dialog's OK button. Afterwards the
        // profile node reads as null, the user can no longer sign in and the splash routes to
        // onboarding again.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.okButton).performClick()
        idle()
        assertNull(read(uid))
        assertNull(auth.currentUser)
        assertFalse(auth.signInWithEmailAndPassword(mae, "segredo1").isSuccessful)
        assertEquals("LoginActivity", next(tela))
        assertEquals("OnboardActivity", next(open(SplashScreenActivity::class.java)))
    }

    @Test
    fun revokeGoogleThenLogoutForgetsUserAndTermsOpenFromLogin() {
        val uid = account(mae)
        val conta = open(MinhaContaActivity::class.java)
        // Play services is absent here, so Google's answer never comes: the request must not throw nor log out.
        conta.revogarAcessoGoogle(View(conta))
        idle()
        assertEquals(uid, AppPrefs.loggedUser)
        // Google's answer is delivered by calling the sign-out callback directly. It signs out,
        // clears the stored user and starts login with CLEAR_TASK.
        SignOutResultCallback(conta).onResult(Status.RESULT_SUCCESS)
        assertNull(auth.currentUser)
        assertEquals("", AppPrefs.loggedUser)
        val login = shadowOf(conta).nextStartedActivity
        assertTrue(login.flags and Intent.FLAG_ACTIVITY_CLEAR_TASK != 0)
        assertEquals("LoginActivity", next(conta))
        assertEquals("OnboardActivity", next(open(SplashScreenActivity::class.java)))

        val tela = open(LoginActivity::class.java)
        // The terms link on the login screen opens the terms screen.
        click(tela, R.id.termosDeUsoTextView)
        assertEquals("TermosDeUsoActivity", next(tela))
    }
}
