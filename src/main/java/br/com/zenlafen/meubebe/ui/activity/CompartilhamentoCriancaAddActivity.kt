/*
 * Lets the signed-in user find another account by email and send that account a share invitation
 * for the child passed in the intent. The email field's text watcher keeps saveEnabled and the
 * selected usuario in step with what is typed. The search button and the keyboard search action
 * both run searchUser, which queries users by email and hands the result to
 * CompartilhamentoValueListener. The share button or menu save runs saveShare, which searches
 * instead when no user is selected. Otherwise it writes the share node and then the recipient's
 * notification, removing the share node again if the second write fails.
 */
package br.com.zenlafen.meubebe.ui.activity

import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.util.Log
import android.view.KeyEvent
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.AutoCompleteTextView
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.Group
import br.com.zenlafen.meubebe.R
import br.com.zenlafen.meubebe.app.MeuBebeActivity
import br.com.zenlafen.meubebe.model.UsuarioParcelable
import app.generated.ViewIds
import app.util.AnalyticsTracker
import app.util.AppPrefs
import app.util.FirebaseUtil
import app.util.StringUtils
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.ValueEventListener

class CompartilhamentoCriancaAddActivity : MeuBebeActivity() {

    /**
     * Set by EmailSearchTextWatcher from the trimmed email text using
     * StringUtils.checkInvalidString, and read by onPrepareOptionsMenu after each
     * invalidateOptionsMenu call.
     */
    internal var saveEnabled: kotlin.Boolean = false

    /**
     * Usuário a ser compartilhado com a conta
     */
    internal var usuario : UsuarioParcelable? = null

    /**
     * Listener da ação do teclado sobre o campo de e-mail
     */
    internal class CompartilhamentoEditorActionListener(act: CompartilhamentoCriancaAddActivity) : TextView.OnEditorActionListener {

        var act = BoundedReference(act)

        override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {

            // Stays false unless a search was actually issued, so any other IME action, or no
            // search, is left to the default handling.
            var consumed = false

            act.executeIfPresent {

                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // searchUser returns true only when the network is connected and the query was
                    // sent; offline it shows a snackbar and returns false.
                    consumed = it.searchUser()
                }
            }

            return consumed
        }
    }

    /**
     * Adição do click listener para a busca
     */
    internal class CompartilhamentoAddClickListener(act: CompartilhamentoCriancaAddActivity) : View.OnClickListener {

        var act = BoundedReference(act)

        override fun onClick(view: View) {
            act.executeIfPresent { it.searchUser() }
        }
    }

    internal class CompartilhamentoSaveClickListener(act: CompartilhamentoCriancaAddActivity) : View.OnClickListener {

        var act = BoundedReference(act)

        override fun onClick(view: View) {
            act.executeIfPresent {
                it.saveShare()
            }
        }
    }

    internal class EmailSearchTextWatcher(act: CompartilhamentoCriancaAddActivity) : TextWatcher {

        var act = BoundedReference(act)

        override fun beforeTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int) {
        }

        override fun onTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int) {
        }

        override fun afterTextChanged(text: Editable?) {
            act.executeIfPresent {
                it.saveEnabled = !StringUtils.checkInvalidString(text?.toString()?.trim() ?: "")
                // A found user only stays selected while the field still holds that user's email.
                if (it.usuario?.email != text?.toString()?.trim { c -> c <= ' ' }) it.usuario = null
                // Makes the system call onPrepareOptionsMenu again so the new saveEnabled value is
                // applied.
                it.invalidateOptionsMenu()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.compartilhamento_crianca_add_activity)

        setupToolbar()
        // The same key the list screen uses when it starts this activity.
        crianca = intent.getParcelableExtra("crianca_parcelable")
        setupListeners()
    }

    /**
     * Configuração dos listeners
     */
    private fun setupListeners() {
        findViewById<ImageView>(ViewIds.limparBuscaImageView).setOnClickListener(CompartilhamentoClearClickListener(this))
        // The text watcher and the editor action listener are both attached to the same email
        // field.
        findViewById<AutoCompleteTextView>(ViewIds.emailAutoComplete).addTextChangedListener(EmailSearchTextWatcher(this))
        findViewById<AutoCompleteTextView>(ViewIds.emailAutoComplete).setOnEditorActionListener(CompartilhamentoEditorActionListener(this))

        findViewById<AppCompatButton>(ViewIds.buscarButton).setOnClickListener(CompartilhamentoAddClickListener(this))
        findViewById<AppCompatButton>(ViewIds.compartilharButton).setOnClickListener(CompartilhamentoSaveClickListener(this))
    }

    private fun setupToolbar()
    {
        val myToolbar = findViewById<Toolbar>(R.id.toolbar)
        myToolbar.setTitle(R.string.title_compartilhamento)
        myToolbar.setContentInsetsAbsolute(0, 0)
        setSupportActionBar(myToolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
    }

    /**
     * Realiza a busca do usuário a ser compartilhado
     */
    private fun searchUser(): Boolean {

        if(isNetworkConnected()) {
            showProgress()

            // Characters up to the space, including control characters, are trimmed at both ends,
            // and equalTo then needs an exact match on the stored email. Only the first match is
            // requested.
            val emailPara = findViewById<AutoCompleteTextView>(ViewIds.emailAutoComplete).text.toString().trim { it <= ' ' }
            FirebaseUtil.usuariosReference
                    .orderByChild("email")
                    .equalTo(emailPara)
                    .limitToFirst(1)
                    .addListenerForSingleValueEvent(CompartilhamentoValueListener(this, emailPara))

            // The result arrives later in CompartilhamentoValueListener, so true means only that
            // the query was started.
            return true
        }
        else {
            showSnackbar(getString(R.string.usuario_offline))
        }

        return false
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        val inflater = menuInflater
        inflater.inflate(R.menu.menu_edit, menu)
        val saveMenuItem = menu.findItem(R.id.action_save)
        // Both items are inflated hidden, so saving is normally started from compartilharButton.
        saveMenuItem.setVisible(false)

        val delMenuItem = menu.findItem(R.id.action_del)
        delMenuItem.setVisible(false)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.getItemId()) {
            android.R.id.home -> onBackPressed()

            R.id.action_save ->{
                saveShare()
            }
        }
        return true
    }

    override fun onPrepareOptionsMenu(menu: Menu): Boolean {
        // Only enables the item. Nothing here changes its visibility or disables it when
        // saveEnabled is false.
        if (saveEnabled) {
            val saveMenuItem = menu.findItem(R.id.action_save)
            saveMenuItem.setEnabled(true)
        }
        return true
    }

    /**
     * Efetua o envio para salvar compartilhamento de criança para revisão da outra parte
     */
    private fun saveShare() {
        // Logged on every attempt, including ones that end in a search or with the offline
        // message.
        AnalyticsTracker.logEvent(this, "Compartilhamento", "share", "Criança")

        // With no selected user, either because none was found yet or because the text watcher
        // cleared it after an edit, pressing save only starts a search. The user must press save
        // again once a result is chosen.
        if (usuario == null) {
            searchUser()
            return
        }

        if(isNetworkConnected()) {

            val dePara = HashMap<String, Any?>()
            val idUsuarioDe = AppPrefs.loggedUser
            // If crianca is null, the safe call yields null and toString stores the text "null".
            dePara.put("crianca", crianca?.id.toString())

            val nome = crianca?.nome
            if (nome != null && !TextUtils.isEmpty(nome)) dePara.put("nomeCrianca", nome)

            val generoCrianca = crianca?.genero
            if (generoCrianca != null) dePara.put("generoCrianca", generoCrianca)

            // Built from the sender and recipient ids, for example "u1" and "u2" give "u1_u2".
            dePara.put("dePara", "${idUsuarioDe}_${usuario?.id}")
            dePara.put("idUsuarioDe", idUsuarioDe)
            // The !! operators here and below throw NullPointerException when there is no
            // signed-in user or email, or when the selected user has no id, name or email.
            dePara.put("emailDe", FirebaseAuth.getInstance().currentUser?.email!!)
            dePara.put("nomeDe", AppPrefs.usuarioNome)

            dePara.put("idUsuarioPara", usuario?.id!!)
            dePara.put("nomePara", usuario?.nome!!)
            dePara.put("emailPara", usuario?.email!!)

            //status padrão para um novo convite
            dePara.put("statusConvite", "0")
            //gera um ID único para a criança a ser compartilhada entre as contas
            //cada pessoa só será capaz de compartilhar uma vez uma criança com outra pessoa
            val idCompartilhamento = "${idUsuarioDe}_${usuario?.id}_${crianca?.id}"

            //adiciona a notificação do compartilhamento na conta do usuário de destino
            val atualizaConvite: MutableMap<String, String> = HashMap()
            atualizaConvite.put("statusConvite", "0")
            atualizaConvite.put("idUsuarioDe", idUsuarioDe)
            // Captured once so that both async callbacks use this user even if the text watcher
            // sets usuario to null meanwhile.
            val usuarioPara = usuario!!

            // The key combines sender, recipient and child, for example "u1_u2_c9". setValue
            // replaces whatever is stored there, so sharing the same child with the same person
            // again overwrites the node and resets statusConvite to "0".
            FirebaseUtil.compartilhamentoReference.child(idCompartilhamento).setValue(dePara)
                .addOnSuccessListener {
                    // A second write under the recipient's node with the same key, made only after
                    // the first succeeds. If it fails, the first node is removed again.
                    FirebaseUtil.getUsuarioReference(usuarioPara)
                        .child("notificacao_compartilhamento")
                        .child(idCompartilhamento).setValue(atualizaConvite)
                        // Closes once both writes complete. The list screen reloads in onResume.
                        .addOnSuccessListener { onBackPressed() }
                        .addOnFailureListener { e ->
                            FirebaseUtil.compartilhamentoReference.child(idCompartilhamento).removeValue()
                            // Falls back to toString when the exception has no localized message.
                            showSnackbar(e.localizedMessage ?: e.toString())
                        }
                }
                .addOnFailureListener { e -> showSnackbar(e.localizedMessage ?: e.toString()) }
        }
        else {
            // Nothing is written while offline.
            showSnackbar(getString(R.string.usuario_offline))
        }
    }
}
