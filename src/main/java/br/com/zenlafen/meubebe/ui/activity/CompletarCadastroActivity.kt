/*
 * Completes a user's signup by collecting gender, country and city/state for the user id passed in
 * the intent. onCreate stores that id as the logged user, styles the three spinners and hands them
 * with the name and id to CompletarCadastroClickListener. validateFields and callSaveChildren are
 * internal so code outside this class can check the input and then persist the session data.
 * Saving writes the user's details to AppPrefs, marks signup done, then reads the user's children
 * once from the database through CriancaCountListener. A broadcast receiver for
 * "ITEM_UPLOADED_ACTION" updates a progress text view while it is registered, and onPause
 * unregisters it.
 */
package br.com.zenlafen.meubebe.ui.activity

import android.content.IntentFilter
import android.graphics.PorterDuff
import android.os.Bundle
import android.text.TextUtils
import android.widget.Button
import android.widget.FrameLayout
import android.widget.Spinner
import android.widget.TextView
import androidx.core.content.ContextCompat
import br.com.zenlafen.meubebe.R
import br.com.zenlafen.meubebe.app.MeuBebeActivity
import br.com.zenlafen.meubebe.ui.component.MeuBebeSearchableSpinner
import br.com.zenlafen.meubebe.ui.service.UploadProgressReceiver
import app.generated.ViewIds
import app.util.AnalyticsTracker
import app.util.AppPrefs
import app.util.StringUtils
import com.google.firebase.database.FirebaseDatabase

class CompletarCadastroActivity : MeuBebeActivity() {

    /**
     * Null until registerUploadReceiver runs. onPause still tries to unregister it and logs the
     * exception instead of crashing.
     */
    private var progressReceiver: UploadProgressReceiver? = null

    /**
     * Unregisters any earlier receiver before creating and registering a new one, so repeated
     * calls leave only one registered. A failed unregister is logged and ignored.
     */
    internal fun registerUploadReceiver() {
        val intentFilter = IntentFilter()
        intentFilter.addAction("ITEM_UPLOADED_ACTION")
        val progressTextView = findViewById<TextView>(R.id.subtitulo_progressbar_textview)
        progressReceiver?.let {
            try {
                unregisterReceiver(it)
            }
            catch (ex: Exception) {
                AnalyticsTracker.logMessage("Receiver anterior já não estava registrado")
            }
        }
        progressReceiver = UploadProgressReceiver(progressTextView)
        registerReceiver(progressReceiver, intentFilter)
    }

    /**
     * Inicializa a activity e seus componentes visuais
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.completar_cadastro_activity)

        val nomeUsuario = intent.getStringExtra("nome_usuario")
        val idUsuario = intent.getStringExtra("id_usuario")
        // The !! throws if the intent has no "id_usuario" extra. The id is stored before any field
        // is validated.
        AppPrefs.loggedUser = idUsuario!!
        val generoSpinner = findViewById<Spinner>(R.id.generoSpinner)
        val confirmarButton = findViewById<Button>(R.id.confirmar_button)
        val cidadeEstadoTextView = findViewById<TextView>(R.id.cidadeEstadoTextView)
        val cidadeEstadoSpinner = findViewById<MeuBebeSearchableSpinner>(R.id.cidadeEstadoSpinner)
        val paisesSpinner = findViewById<MeuBebeSearchableSpinner>(R.id.paisesSpinner)
        generoSpinner.onItemSelectedListener = WhiteTextItemSelectedListener()
        generoSpinner.background.setColorFilter(ContextCompat.getColor(this, R.color.white), PorterDuff.Mode.SRC_ATOP)
        cidadeEstadoSpinner.onItemSelectedListener = WhiteTextSpinnerListener()
        cidadeEstadoSpinner.setTitle(getString(R.string.informe_sua_cidade_estado))
        cidadeEstadoSpinner.background.setColorFilter(ContextCompat.getColor(this, R.color.white), PorterDuff.Mode.SRC_ATOP)
        paisesSpinner.onItemSelectedListener = CidadeEstadoSelectedListener(cidadeEstadoSpinner, cidadeEstadoTextView)
        paisesSpinner.setTitle(getString(R.string.informe_seu_pais))
        paisesSpinner.background.setColorFilter(ContextCompat.getColor(this, R.color.white), PorterDuff.Mode.SRC_ATOP)
        // A missing name is passed on as an empty string.
        confirmarButton.setOnClickListener(CompletarCadastroClickListener(this, cidadeEstadoSpinner, generoSpinner, paisesSpinner, nomeUsuario ?: "", idUsuario!!))
    }

    override fun onPause() {
        super.onPause()
        try {
            unregisterReceiver(progressReceiver)
        }
        catch (ex: Exception) {
            AnalyticsTracker.logMessage("Evitando erro de receiver não registrado ao voltar da tela de cadastro")
        }
    }

    /**
     * Valida os dados inseridos
     */
    internal fun validateFields(cidadeEstado: String, genero: String, pais: String): Boolean {

        // City/state is required only when StringUtils.checkCountry(pais) is false. Gender is
        // always required. The first failing check shows its snackbar and returns false; for
        // example cidadeEstado "   " trims to empty and fails.
        if(!StringUtils.checkCountry(pais)) {
            //verifica a cidade estado
            if(TextUtils.isEmpty(cidadeEstado.trim { it <= ' ' })) {
                MeuBebeActivity.SnackbarHelper.show(findViewById<FrameLayout>(ViewIds.frameLayout), getString(R.string.valid_cidade_estado))
                return false
            }
        }

        //verifica o gênero
        if(TextUtils.isEmpty(genero.trim { it <= ' ' })) {
            MeuBebeActivity.SnackbarHelper.show(findViewById<FrameLayout>(ViewIds.frameLayout), getString(R.string.valid_genero))
            return false
        }

        return true
    }

    /**
     * Only forwards to the private saveUserData.
     */
    internal fun callSaveChildren(nomeUsuario: String?, idUsuario: String) = saveUserData(nomeUsuario, idUsuario)

    private fun saveUserData(nomeUsuario: String?, idUsuario: String) {
        AnalyticsTracker.logMessage(idUsuario)
        // Stores the id again, so AppPrefs.loggedUser matches idUsuario before it is used in the
        // query path.
        AppPrefs.loggedUser = idUsuario
        AppPrefs.usuarioNome = nomeUsuario ?: ""
        AppPrefs.clearPrimeiroAcesso()
        // Signup is marked complete before the children query below runs. That query reads
        // usuarios/<loggedUser>/criancas once.
        AppPrefs(this).setSignupCompleted(true)

        //Recupera as crianças do usuário no firebase
        FirebaseDatabase
                .getInstance()
                .reference
                .child("usuarios")
                .child(AppPrefs.loggedUser)
                .child("criancas")
                .addListenerForSingleValueEvent(CriancaCountListener(this))
    }
}
