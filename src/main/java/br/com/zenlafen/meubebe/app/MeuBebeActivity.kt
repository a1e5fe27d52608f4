/*
 * Serves as a shared base for the app's drawer screens. It fills the navigation drawer from the
 * signed-in Firebase user, sends drawer choices to other screens, and offers helpers for progress
 * overlays, snackbars, the keyboard, delete dialogs, image sharing and field focus styling.
 * setupNavigationDrawer builds the drawer toggle from whatever toolbar holds at that moment, and
 * initAds finds the banner that the lifecycle overrides later pause, resume and destroy.
 * showProgress and showUploadProgress block touches on the whole window until hideProgress clears
 * that flag, which back presses and onDestroy also trigger.
 */
package br.com.zenlafen.meubebe.app

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.os.Parcelable
import android.text.TextUtils
import android.view.MenuItem
import android.view.View
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.AutoCompleteTextView
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.Switch
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.ActionBarDrawerToggle
import androidx.appcompat.app.AppCompatDelegate
import androidx.appcompat.widget.Toolbar
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.core.view.GravityCompat
import androidx.core.view.ViewCompat
import androidx.drawerlayout.widget.DrawerLayout

import br.com.zenlafen.meubebe.R
import br.com.zenlafen.meubebe.model.UsuarioParcelable
import br.com.zenlafen.meubebe.ui.activity.CadastroUsuarioActivity
import br.com.zenlafen.meubebe.ui.activity.CompartilhamentoConviteActivity
import br.com.zenlafen.meubebe.ui.activity.ConfiguracoesActivity
import br.com.zenlafen.meubebe.ui.activity.CriancaAddActivity
import br.com.zenlafen.meubebe.ui.activity.CriancasListActivity
import br.com.zenlafen.meubebe.ui.activity.ListaPushNotificationActivity
import br.com.zenlafen.meubebe.ui.activity.LoginActivity
import br.com.zenlafen.meubebe.ui.activity.MinhaContaActivity
import br.com.zenlafen.meubebe.ui.activity.NovidadesActivity
import br.com.zenlafen.meubebe.ui.activity.SobreActivity
import br.com.zenlafen.meubebe.ui.activity.PapinhaFavoritosActivity
import br.com.zenlafen.meubebe.ui.component.ValueCallback

import app.sync.GerenciadorRepository
import app.util.AnalyticsTracker
import app.util.AppPrefs
import app.util.DataLoader
import app.util.DateUtils
import app.util.ifNotNull

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.crashlytics.android.Crashlytics
import com.google.android.gms.ads.AdView
import com.google.android.material.navigation.NavigationView
import com.google.android.material.snackbar.Snackbar
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.FirebaseUser
import com.nornera.android.ads.NorneRa

import java.io.File
import java.io.FileOutputStream
import java.util.ArrayList
import java.util.Calendar
import java.util.TimeZone

/**
 * Implements the drawer item listener, so setupNavigationDrawer can register this activity and
 * every drawer choice arrives in onNavigationItemSelected.
 */
abstract class MeuBebeActivity : BaseActivity(), NavigationView.OnNavigationItemSelectedListener {

    /**
     * Read by setupNavigationDrawer when the drawer toggle is built, so a subclass assigns it
     * before that call.
     */
    protected var toolbar: Toolbar? = null
    /**
     * Stays null until setupNavigationDrawer runs, and onBackPressed checks for null, so screens
     * without a drawer still go back normally.
     */
    protected var drawerLayout: DrawerLayout? = null
    /**
     * Looked up again on every showProgress call, and hideProgress only hides it when it was
     * found.
     */
    var progressContainer: View? = null
    private var progressUploadContainer: View? = null
    /**
     * Null unless initAds found a banner in the layout; the lifecycle overrides use null-safe
     * calls, so screens without ads still work.
     */
    private var adView: AdView? = null
    /**
     * Holds the most recent delete dialog so onDestroy can dismiss it before the window goes away.
     */
    private var dialog: Dialog? = null
    protected val usuarioParcelable: UsuarioParcelable? = null

    /**
     * Builds a mail intent to the app's feedback address with the app version in the subject, then
     * lets the user pick a client through a chooser.
     */
    private fun sendFeedbackEmail() {
        val para = arrayOf(getString(R.string.email_meu_bebe))

        val mailIntent = Intent(Intent.ACTION_SEND, Uri.parse("mailto:"))
        mailIntent.type = "message/rfc822"

        var version = ""
        try {
            // If the package lookup fails, version stays empty and an empty string is formatted
            // into the subject.
            version = packageManager.getPackageInfo(packageName, 0).versionName
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
        }

        mailIntent.putExtra(Intent.EXTRA_EMAIL, para)
        var assuntoMensagem: String = getString(R.string.mail_assunto)
        assuntoMensagem = String.format(assuntoMensagem, version)
        mailIntent.putExtra(Intent.EXTRA_SUBJECT, assuntoMensagem)
        mailIntent.putExtra(Intent.EXTRA_TEXT, getString(R.string.mail_corpo))

        // When no activity can handle the chooser, a long toast says there is no mail client
        // instead of the exception ending the activity.
        try {
            startActivity(Intent.createChooser(mailIntent, getString(R.string.mail_qual_cliente_email)))
        } catch (ex: ActivityNotFoundException) {
            Toast.makeText(this, getString(R.string.mail_sem_cliente_email), Toast.LENGTH_LONG).show()
        }

    }

    /**
     * Requires the current layout to hold a CoordinatorLayout with id coordinatorLayout, because
     * the hard cast throws otherwise.
     */
    protected fun showSnackbar(mensagem: String) {
        val coordinatorLayoutView = findViewById(R.id.coordinatorLayout) as CoordinatorLayout
        SnackbarHelper.show(coordinatorLayoutView, mensagem)
    }

    /**
     * Wires the drawer toggle and the item listener, hides menu items that don't apply, fills the
     * header from the Firebase user and shows the app version label.
     */
    @SuppressLint("NewApi")
    protected fun setupNavigationDrawer() {

        drawerLayout = findViewById(R.id.drawerLayout) as DrawerLayout?
        val actionBarDrawerToggle = ActionBarDrawerToggle(this, drawerLayout, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close)
        // Only the listener registration is guarded, and syncState runs even when the layout has
        // no drawer.
        if (drawerLayout != null) {
            drawerLayout!!.addDrawerListener(actionBarDrawerToggle)
        }
        actionBarDrawerToggle.syncState()

        val nvView = findViewById(R.id.nav_view) as NavigationView
        nvView.setNavigationItemSelectedListener(this)

        // The children list entry is hidden when there are zero or one children, and it shows from
        // two up.
        if (AppPrefs.getChildCount() < 2) {
            nvView.menu.findItem(R.id.action_crianca_list).isVisible = false
        }

        val header = nvView.getHeaderView(0)
        val nameText = header.findViewById(R.id.nomeEditText) as TextView
        val emailText = header.findViewById(R.id.idadeTextView) as TextView
        val exitText = header.findViewById<View>(R.id.sairTextView)
        val userImageView = header.findViewById(R.id.fotoUsuarioImageview) as ImageView

        // The login and sign-up entries are hidden here, so their branches in
        // onNavigationItemSelected run only if another screen makes them visible again.
        nvView.menu.findItem(R.id.action_login).isVisible = false
        nvView.menu.findItem(R.id.action_cadastro).isVisible = false

        exitText.setOnClickListener(LogoutDialogClickListener(this))

        val firebaseAuth = FirebaseAuth.getInstance()
        val firebaseUser = firebaseAuth.currentUser

        // A signed-in user gets name, email and a photo or initial in the header, and with no user
        // only the app icon is shown.
        if (firebaseUser != null) {

            setCrashlyticsUser(firebaseUser)

            val nome = firebaseUser.displayName
            nameText.text = firebaseUser.displayName
            emailText.text = firebaseUser.email
            val fotoUsuario = firebaseUser.photoUrl

            if (fotoUsuario == null) {
                // Without a photo, the user's initial is shown in a circle instead
                var inicialNomeUsuario: String? = null
                // With no Firebase display name, the stored user name is used instead, and the
                // trim check skips a stored name made only of spaces; for example, a display name
                // starting with "m" gives the initial "M".
                if (TextUtils.isEmpty(nome)) {
                    val trimmed = AppPrefs.getUserName().trim { it <= ' ' }
                    if (!TextUtils.isEmpty(trimmed)) {
                        inicialNomeUsuario = AppPrefs.getUserName().substring(0, 1).uppercase()
                    }
                } else {
                    inicialNomeUsuario = nome!!.substring(0, 1).uppercase()
                }

                // When neither source yields an initial, the app icon takes the avatar's place.
                if (TextUtils.isEmpty(inicialNomeUsuario)) {
                    userImageView.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.appicon_no_background))
                } else {
                    // The initial is drawn in a separate circular TextView raised with an
                    // elevation, and userImageView is left untouched.
                    val circularTextView = header.findViewById(R.id.nomeCircularTextView) as TextView
                    ViewCompat.setBackground(circularTextView, ContextCompat.getDrawable(this, R.drawable.circular_background))
                    ViewCompat.setElevation(circularTextView, resources.getDimension(R.dimen.size_8))
                    circularTextView.text = inicialNomeUsuario
                }
            } else {
                // Glide loads the photo URL asynchronously, crops it to a circle and ties the
                // request to this activity's lifecycle.
                Glide.with(this).load(fotoUsuario)
                        .apply(RequestOptions().circleCrop())
                        .into(userImageView)
            }
        } else {
            userImageView.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.appicon_no_background))
        }

        var appVersion = ""

        try {
            // Any failure leaves appVersion empty, and the label below is then hidden.
            appVersion = packageManager.getPackageInfo(packageName, 0).versionName
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // Looked up in the activity layout rather than the drawer header, with a hard cast.
        val appVersionTextView = findViewById(R.id.appVersionTextView) as TextView

        if (!TextUtils.isEmpty(appVersion)) {
            appVersionTextView.text = "Meu Bebê versão " + appVersion
            appVersionTextView.visibility = View.VISIBLE
        } else {
            appVersionTextView.visibility = View.GONE
        }

    }

    /**
     * Takes the user key and name from AppPrefs but the email from Firebase, so crash reports
     * carry both sources.
     */
    private fun setCrashlyticsUser(firebaseUser: FirebaseUser) {
        Crashlytics.setUserIdentifier(AppPrefs.getUserKey())
        Crashlytics.setUserEmail(firebaseUser.email)
        Crashlytics.setUserName(AppPrefs.getUserName())
    }

    /**
     * Clears the stored login state, signs out of Firebase and clears GerenciadorRepository before
     * going to the login screen; CLEAR_TASK with NEW_TASK removes every activity in the task, so
     * back cannot return to a signed-in screen.
     */
    fun logout() {
        AppPrefs.setLoggedOut(true)
        AppPrefs.setUserKey("")
        AppPrefs.setUserName("")
        FirebaseAuth.getInstance().signOut()

        GerenciadorRepository.clearGerenciador(this)

        val intent = Intent(this, LoginActivity::class.java)
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
        startActivity(intent)
        finish()
    }

    /**
     * Empty hook that subclasses may override, and nothing in this class calls it.
     */
    open fun onSetup() {

    }

    /**
     * Works even when nothing is shown, since both containers may be null and clearing a flag that
     * is not set changes nothing.
     */
    fun hideProgress() {
        // Touches were blocked while a progress view was shown
        window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
        ifNotNull(progressContainer) { it.visibility = View.GONE }
        ifNotNull(progressUploadContainer) { it.visibility = View.GONE }
    }

    /**
     * Needs a focused view for the window token, so it does nothing when no view has focus;
     * HIDE_NOT_ALWAYS keeps a keyboard that the user opened explicitly.
     */
    fun hideKeyboard() {
        val inputMethodManager = getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
        if (inputMethodManager != null && currentFocus != null) {
            inputMethodManager.hideSoftInputFromWindow(currentFocus!!.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
        }
    }

    /**
     * Keyboard and progress are hidden before anything else, which also restores touches, and an
     * open drawer closes instead of leaving the screen.
     */
    override fun onBackPressed() {
        hideKeyboard()
        hideProgress()
        if (drawerLayout != null && drawerLayout!!.isDrawerOpen(GravityCompat.START)) {
            drawerLayout!!.closeDrawer(GravityCompat.START)
        } else {
            super.onBackPressed()
        }
    }

    /**
     * Dismisses the last dialog and releases the banner before the base class tears the activity
     * down.
     */
    override fun onDestroy() {
        dialog?.dismiss()
        hideProgress()
        ifNotNull(adView) { it.destroy() }
        super.onDestroy()
    }

    /**
     * The banner is paused before the base pause, and resumed only after the base resume.
     */
    override fun onPause() {
        adView?.pause()
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        adView?.resume()
    }

    /**
     * A failure to initialise NorneRa is only logged. The banner still loads when the layout
     * has an adView, and adView stays null otherwise.
     */
    protected fun initAds() {
        try {
            NorneRa.init(this, InLocoAdsManager.getInstance(this).getOptions())
        } catch (e: Exception) {
            AnalyticsTracker.logMessage("Erro ao carregar o norneRa")
        }

        adView = findViewById(R.id.adView) as AdView?
        adView?.loadAd(AdRequestHolder.getOrCreate(this)
                .adRequest)
    }

    /**
     * Shows the blocking progress and then hands crianca to DataLoader with a ConsultaFlowCallback
     * wrapping a PhotoSaveCallback; touches stay blocked until something calls hideProgress, and
     * this method itself does not.
     */
    protected fun loadData() {
        val photoSaveCallback = PhotoSaveCallback(this)
        showProgress()
        DataLoader.load(ConsultaFlowCallback(this, photoSaveCallback), crianca, this)
    }

    fun showProgress() {
        // Blocks touches until hideProgress is called
        window.setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
        // Found on each call, so a layout without progress_container still blocks touches but
        // shows no overlay.
        progressContainer = findViewById(R.id.progress_container)
        progressContainer?.visibility = View.VISIBLE
    }

    /**
     * Blocks touches the same way showProgress does, but uses a separate container with a fixed
     * title; the title TextView must exist, because the hard cast throws otherwise.
     */
    protected fun showUploadProgress() {
        window.setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
        val textTitulo = findViewById(R.id.titulo_progressbar_textview) as TextView
        textTitulo.text = "Salvando dados na nuvem"
        progressUploadContainer = findViewById(R.id.progress_upload_container)

        ifNotNull(progressUploadContainer) { it.visibility = View.VISIBLE }
    }

    /**
     * Builds today's 00:00 and 05:00 from Calendar instances in the default time zone, keeping the
     * current seconds and milliseconds, and compares the current date-time with them; at 03:30
     * both checks pass and the stored theme is applied, while at 07:00 nothing changes.
     */
    protected fun updateThemeByTime() {
        try {
            val horaAtual = DateUtils.combineDateAndTime(DateUtils.currentDate(), DateUtils.currentTime())
            val horaInicio = Calendar.getInstance(TimeZone.getDefault())
            val horaFim = Calendar.getInstance(TimeZone.getDefault())
            horaInicio.set(Calendar.HOUR_OF_DAY, 0)
            horaInicio.set(Calendar.MINUTE, 0)
            horaFim.set(Calendar.HOUR_OF_DAY, 5)
            horaFim.set(Calendar.MINUTE, 0)

            // Applies the stored theme between midnight and five in the morning
            if (!DateUtils.isBefore(horaAtual, horaInicio) && DateUtils.isBefore(horaAtual, horaFim)) {
                AppCompatDelegate.setDefaultNightMode(AppPrefs(this).getTheme())
            }
        } catch (e: Exception) {
            Crashlytics.log("MeuBebeActivity.trocarTema: " + e)
        }

    }

    /**
     * A named companion object, so showSnackbar calls SnackbarHelper.show and other code can reach
     * it through the class.
     */
    companion object SnackbarHelper {

        /**
         * Shows a long snackbar with a dark gray background, and recolors its text white by
         * finding the snackbar_text view by id.
         */
        fun show(rootView: View, mensagem: String) {
            val snackbar = Snackbar.make(rootView, mensagem, Snackbar.LENGTH_LONG)
            val view = snackbar.view
            view.setBackgroundColor(Color.DKGRAY)
            val textView = view.findViewById(R.id.snackbar_text) as TextView
            textView.setTextColor(Color.WHITE)
            snackbar.show()
        }
    }


    /**
     * Writes the bitmap as a full-quality PNG named after fileName in the external cache
     * directory, replacing any file of that name, then shares it through a FileProvider URI; any
     * failure along the way is only printed.
     */
    fun shareBitmap(bitmap: Bitmap, fileName: String) {
        val file: File
        try {
            file = File(externalCacheDir, "$fileName.png")
            val fOut = FileOutputStream(file)
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fOut)
            fOut.flush()
            fOut.close()
            file.setReadable(true, false)
            val intent = Intent(Intent.ACTION_SEND)
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK

            // The package name serves as the provider authority, and getUriForFile throws
            // IllegalArgumentException when no provider covers the file, which the catch below
            // absorbs.
            val photoURI = FileProvider.getUriForFile(
                    this, applicationContext.packageName, file)
            intent.putExtra(Intent.EXTRA_STREAM, photoURI)
            intent.type = "image/png"

            // Read and write grants go to every app that can handle the send intent, because the
            // chooser starts another app that needs permission for the content URI.
            val resInfoList = packageManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY)
            for (info in resInfoList) {
                grantUriPermission(info.activityInfo.packageName, photoURI, Intent.FLAG_GRANT_WRITE_URI_PERMISSION or Intent.FLAG_GRANT_READ_URI_PERMISSION)
            }

            startActivity(Intent.createChooser(intent, "Compartilhar com..."))
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * Does not request focus itself, so callers focus textToFocus before calling this.
     */
    protected fun showKeyboard(textToFocus: View) {
        val inputMethodManager = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager

        inputMethodManager.showSoftInput(textToFocus, 0)
    }

    /**
     * SINGLE_TOP reuses the target if it is already on top, and crianca travels under
     * crianca_parcelable only when it is present.
     */
    fun openScreen(activity: Class<*>) {
        val intent = Intent(this, activity)
        intent.flags = Intent.FLAG_ACTIVITY_SINGLE_TOP
        if (crianca != null) {
            intent.putExtra("crianca_parcelable", crianca)
        }
        startActivity(intent)
    }

    /**
     * The list extra is added inside the crianca check, so with crianca null the target receives
     * neither extra.
     */
    fun openScreenWithExtra(activity: Class<*>, parcelableArrayListExtra: Map.Entry<String, ArrayList<out Parcelable>>) {
        val intent = Intent(this, activity)
        intent.flags = Intent.FLAG_ACTIVITY_SINGLE_TOP
        if (crianca != null) {
            intent.putExtra("crianca_parcelable", crianca)
            intent.putExtra(parcelableArrayListExtra.key, parcelableArrayListExtra.value)
        }
        startActivity(intent)
    }

    /**
     * Shows the generic dialog with the title hidden, the given subtitle, and delete and cancel
     * buttons; it is stored in the dialog field before showing so onDestroy can dismiss it.
     */
    protected open fun showDeleteDialog(subtitulo: String, appUri: Uri, idToDelete: Long, context: Context) {
        val dialog = Dialog(context, R.style.cust_dialog)
        this.dialog = dialog
        dialog.setContentView(R.layout.dialog_generico)

        val tituloDialog = dialog.findViewById(R.id.tituloTextView) as TextView
        tituloDialog.visibility = View.GONE

        val subtituloDialog = dialog.findViewById(R.id.subTituloTextView) as TextView
        subtituloDialog.text = subtitulo

        val okDialog = dialog.findViewById(R.id.okButton) as Button
        okDialog.setText(R.string.dialog_apagar)
        okDialog.setOnClickListener(ChildDeleteClickListener(this, idToDelete, dialog))

        val cancelDialog = dialog.findViewById(R.id.cancelButton) as Button
        cancelDialog.setText(R.string.dialog_cancelar)
        cancelDialog.setOnClickListener(DismissClickListener(dialog))

        dialog.show()
    }

    /**
     * Same layout as showDeleteDialog, but the delete button hands control to callBack through
     * CallbackDismissClickListener instead of passing idToDelete on.
     */
    protected fun showDeleteDialogWithCallback(subtitulo: String, appUri: Uri, idToDelete: Long, context: Context, callBack: ValueCallback<String>) {
        val dialog = Dialog(context, R.style.cust_dialog)
        this.dialog = dialog
        dialog.setContentView(R.layout.dialog_generico)

        val tituloDialog = dialog.findViewById(R.id.tituloTextView) as TextView
        tituloDialog.visibility = View.GONE

        val subtituloDialog = dialog.findViewById(R.id.subTituloTextView) as TextView
        subtituloDialog.text = subtitulo

        val okDialog = dialog.findViewById(R.id.okButton) as Button
        okDialog.setText(R.string.dialog_apagar)
        okDialog.setOnClickListener(CallbackDismissClickListener(callBack, dialog))

        val cancelDialog = dialog.findViewById(R.id.cancelButton) as Button
        cancelDialog.setText(R.string.dialog_cancelar)
        cancelDialog.setOnClickListener(DismissButtonListener(dialog))

        dialog.show()
    }

    /**
     * Each bind helper replaces any listener already on the view, since a view keeps one focus or
     * checked listener at a time, and every listener receives this activity as context.
     */
    protected fun bindFocusIcon(autoCompleteTextView: AutoCompleteTextView, imageView: ImageView) {
        autoCompleteTextView.onFocusChangeListener = ImageFocusListener(this, imageView)
    }

    protected fun bindSwitchLabel(aSwitch: Switch, textView: TextView) {
        aSwitch.setOnCheckedChangeListener(TextCheckedColorListener(this, textView))
    }

    protected fun bindSwitch(aSwitch: Switch) {
        aSwitch.setOnCheckedChangeListener(SwitchColorListener(this, aSwitch))
    }

    /**
     * label may be null and is passed to TextImageFocusListener as it is.
     */
    protected fun bindEditTextFocusIcon(editText: EditText, label: TextView?, imageView: ImageView) {
        editText.onFocusChangeListener = TextImageFocusListener(this, label, imageView)
    }

    protected fun bindEditTextLabel(editText: EditText, textView: TextView) {
        editText.onFocusChangeListener = TextFocusListener(this, textView)
    }

    protected fun bindEditTextDualLabels(editText: EditText, textView: TextView, textViewSec: TextView) {
        editText.onFocusChangeListener = DualTextFocusListener(this, textView, textViewSec)
    }

    /**
     * Every branch ends by closing the drawer and returning true, marking the item as handled,
     * even for unknown ids that fall to else; some entries log an analytics event before
     * navigating.
     */
    override fun onNavigationItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // Opens the add screen in non-editing, not-first-time mode, and crianca is put even
            // when it is null.
            R.id.action_add -> {
                val intent = Intent(this, CriancaAddActivity::class.java)
                intent.putExtra("crianca_parcelable", crianca)
                intent.putExtra("crianca_editando", false)
                intent.putExtra("crianca_primeira_vez", false)
                startActivity(intent)
            }
            R.id.action_meus_dados -> {
                AnalyticsTracker.logEvent(this, "Meus Dados", "select_content", "Navegar")
                this.openScreen(MinhaContaActivity::class.java)
            }
            R.id.action_papinha_favoritos -> this.openScreen(PapinhaFavoritosActivity::class.java)
            R.id.action_feedback -> this.sendFeedbackEmail()
            R.id.action_compartilhamento_crianca -> {
                AnalyticsTracker.logEvent(this, "Convites", "select_content", "Navegar")
                this.openScreen(CompartilhamentoConviteActivity::class.java)
            }
            // Sends plain text without a chooser, so the system's usual app resolution applies.
            R.id.action_share -> {
                AnalyticsTracker.logEvent(this, "Compartilhar", "share", "APP")
                val sendIntent = Intent()
                sendIntent.action = Intent.ACTION_SEND
                sendIntent.putExtra(Intent.EXTRA_TEXT, this.getString(R.string.intent_share))
                sendIntent.type = "text/plain"
                this.startActivity(sendIntent)
            }
            R.id.action_settings -> this.startActivity(Intent(this, ConfiguracoesActivity::class.java))
            // Clears the task so the children list becomes the only activity, unlike the
            // SINGLE_TOP screens opened through openScreen.
            R.id.action_crianca_list -> {
                val intent = Intent(this, CriancasListActivity::class.java)
                if (crianca != null) {
                    intent.putExtra("crianca_parcelable", crianca)
                }
                intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
                startActivity(intent)
            }
            R.id.action_novidades -> {
                AnalyticsTracker.logEvent(this, "Novidades", "select_content", "Navegar")
                this.openScreen(NovidadesActivity::class.java)
            }
            R.id.action_notificacoes_push -> this.startActivity(Intent(this, ListaPushNotificationActivity::class.java))
            R.id.action_cadastro -> this.startActivity(Intent(this, CadastroUsuarioActivity::class.java))
            R.id.action_login -> this.startActivity(Intent(this, LoginActivity::class.java))
            R.id.action_sobre -> this.openScreen(SobreActivity::class.java)
            else -> {            }
        }

        (findViewById(R.id.drawerLayout) as DrawerLayout).closeDrawer(GravityCompat.START)

        return true
    }

    /**
     * Does nothing before initAds has found a banner; after that, AdEventLogger receives the
     * feature name for the banner's events.
     */
    fun setAdTracking(funcionalidade: String) {
        adView?.adListener = AdEventLogger(funcionalidade)
    }
}
