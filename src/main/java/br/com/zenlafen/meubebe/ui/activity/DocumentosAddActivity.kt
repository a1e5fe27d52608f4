/*
 * Edits a child's document numbers, together with one switch per document that sets the matching
 * mostrar flag. onCreate needs the child from the intent extra and closes the screen without it.
 * setupFields applies the CPF mask, locks every input for a shared child, shows progress and
 * starts a single read bound to DocumentosDataListener. The companion accessors expose crianca,
 * documentos and hideProgress to code outside the class. On save, the CPF is checked, the switches
 * go into a new DocumentosParcelable, the typed numbers are copied onto the child, and both are
 * handed to DocumentosRepository.
 */
package br.com.zenlafen.meubebe.ui.activity

import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.widget.EditText
import android.widget.Switch
import android.widget.Toast
import androidx.appcompat.widget.Toolbar
import app.sync.DocumentosRepository
import app.util.CpfValidator
import app.util.FirebaseUtil
import br.com.zenlafen.meubebe.R
import br.com.zenlafen.meubebe.app.MeuBebeActivity
import br.com.zenlafen.meubebe.model.CriancaParcelable
import br.com.zenlafen.meubebe.model.DocumentosParcelable
import br.com.zenlafen.meubebe.ui.component.MaskFormatter
import br.com.zenlafen.meubebe.ui.component.ToastFailureListener

class DocumentosAddActivity : MeuBebeActivity() {

    // VARIABLES
    private var documentos: DocumentosParcelable? = null
    /**
     * When true, the save action is hidden from the options menu.
     */
    private var readOnly: Boolean = false

    // LISTENER
    private val callback = DocumentosDataListener(this)

    // UI METHODS
    private fun setupToolbar() {
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        toolbar.title = getString(R.string.title_documentos)
        // Removes the toolbar's start and end content insets, so the title is not indented.
        toolbar.setContentInsetsAbsolute(0, 0)
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
    }

    private fun setupFields() {
        // The watcher shapes CPF input into the ###.###.###-## pattern, with eleven placeholders
        // split 3, 3, 3 and 2.
        val cpfMask = MaskFormatter.instance.createWatcher("###.###.###-##", cpfEditText)
        cpfEditText.addTextChangedListener(cpfMask)
        // A shared child makes all five fields and all five switches read-only. A null or false
        // flag leaves them editable.
        crianca?.isCompartilhado?.also {
            if (it) {
                cpfEditText.isEnabled = false
                rgEditText.isEnabled = false
                carteiraMedicaEditText.isEnabled = false
                carteiraSusEditText.isEnabled = false
                passaporteEditText.isEnabled = false
                cpfSwitch.isEnabled = false
                rgSwitch.isEnabled = false
                carteiraMedicaSwitch.isEnabled = false
                susSwitch.isEnabled = false
                passaporteSwitch.isEnabled = false
            }
        }
        // Progress stays visible after this call. hideProgressOf in the companion lets code
        // outside the class hide it.
        showProgress()
        crianca?.also {
            // addListenerForSingleValueEvent delivers the current value once and then detaches, so
            // later changes are not pushed to this screen.
            FirebaseUtil.getCriancaReference(it).addListenerForSingleValueEvent(callback)
        }
    }

    private fun setupSwitches() {
        bindSwitch(cpfSwitch)
        bindSwitch(rgSwitch)
        bindSwitch(carteiraMedicaSwitch)
        bindSwitch(susSwitch)
        bindSwitch(passaporteSwitch)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.documentos_activity)
        setupToolbar()
        // Without the extra, the screen closes and returns here, so setupFields and the save path
        // never start with a null child from onCreate.
        crianca = intent.getParcelableExtra("crianca_parcelable")
        crianca ?: run {
            onBackPressed()
            return
        }
        setupFields()
        setupSwitches()
        initAds()
        setAdTracking("documentos")
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        val inflater = menuInflater
        inflater.inflate(R.menu.menu_edit, menu)
        // Delete is always hidden on this screen. Save is hidden only in read-only mode.
        if (readOnly) {
            menu.findItem(R.id.action_save).isVisible = false
        }
        menu.findItem(R.id.action_del).isVisible = false
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val id = item.itemId
        when (id) {
            android.R.id.home -> {
                onBackPressed()
            }
            R.id.action_save -> {
                saveDocumentos()
            }
        }
        // Returning true marks every item as handled, including ids other than home and save.
        return true
    }

    private fun saveDocumentos() {
        hideKeyboard()
        // CPF
        val cpf = cpfEditText.text.toString()
        // An empty CPF is accepted. A non-empty one must pass CpfValidator, and if it fails the
        // error appears on the field and nothing is saved.
        if (cpf.isNotEmpty() && !CpfValidator.isValid(cpf)) {
            cpfEditText.error = getString(R.string.documentos_cpf_invalido)
            return
        }
        // Progress is shown before the null check below, and the null branch closes the screen
        // without hiding it.
        showProgress()
        val doc = DocumentosParcelable()
        // The switches only set visibility flags on the new DocumentosParcelable. The document
        // numbers themselves are written onto the child below.
        doc.mostrarCpf = cpfSwitch.isChecked
        doc.mostrarRg = rgSwitch.isChecked
        doc.mostrarCarteiraMedica = carteiraMedicaSwitch.isChecked
        doc.mostrarCarteiraSus = susSwitch.isChecked
        doc.mostrarPassaporte = passaporteSwitch.isChecked
        crianca ?: run {
            Toast.makeText(this, "Falha ao salvar os documentos, tente novamente", Toast.LENGTH_LONG)
                .show()
            onBackPressed()
            return
        }
        crianca?.cpf = cpf
        crianca?.rg = rgEditText.text.toString()
        crianca?.carteiraMedica = carteiraMedicaEditText.text.toString()
        crianca?.numeroCarteiraSus = carteiraSusEditText.text.toString()
        crianca?.passaporte = passaporteEditText.text.toString()
        // Both listeners are registered with the activity, so the Task API removes them when the
        // activity stops.
        DocumentosRepository
            .saveDocumentos(doc, crianca!!)
            .addOnSuccessListener(this, DocumentosSaveSuccessListener(this))
            .addOnFailureListener(this, ToastFailureListener(DocumentosAddActivity::class.java, this))
        // Offline, the save task may not complete soon, so progress is hidden and the screen
        // closes right after the save is issued. Online, the screen stays until a listener acts.
        if (!isNetworkConnected()) {
            hideProgress()
            onBackPressed()
        }
    }

    /**
     * Static accessors that let listener classes read and replace the activity's private crianca
     * and documentos and hide its progress.
     */
    companion object {

        // SETTER/GETTER UTILITY METHODS
        @JvmStatic
        fun peekCrianca(activity: DocumentosAddActivity) = activity.crianca

        @JvmStatic
        fun setCrianca(activity: DocumentosAddActivity, crianca: CriancaParcelable?) {
            activity.crianca = crianca
        }

        @JvmStatic
        fun peekDocumentos(activity: DocumentosAddActivity) = activity.documentos

        @JvmStatic
        fun setDocumentos(activity: DocumentosAddActivity, documentos: DocumentosParcelable?) {
            activity.documentos = documentos
        }

        @JvmStatic
        fun hideProgressOf(activity: DocumentosAddActivity) {
            activity.hideProgress()
        }
    }
}

// The views of documentos_activity that the code reaches by id name (formerly Kotlin synthetics).
private val DocumentosAddActivity.cpfEditText: EditText get() = findViewById(R.id.cpfEditText)
/**
 * Each access runs a fresh findViewById, and none of these properties caches its view.
 */
private val DocumentosAddActivity.rgEditText: EditText get() = findViewById(R.id.rgEditText)
private val DocumentosAddActivity.carteiraMedicaEditText: EditText get() = findViewById(R.id.carteiraMedicaEditText)
private val DocumentosAddActivity.carteiraSusEditText: EditText get() = findViewById(R.id.carteiraSusEditText)
private val DocumentosAddActivity.passaporteEditText: EditText get() = findViewById(R.id.passaporteEditText)
private val DocumentosAddActivity.cpfSwitch: Switch get() = findViewById(R.id.cpfSwitch)
private val DocumentosAddActivity.rgSwitch: Switch get() = findViewById(R.id.rgSwitch)
private val DocumentosAddActivity.carteiraMedicaSwitch: Switch get() = findViewById(R.id.carteiraMedicaSwitch)
private val DocumentosAddActivity.susSwitch: Switch get() = findViewById(R.id.susSwitch)
private val DocumentosAddActivity.passaporteSwitch: Switch get() = findViewById(R.id.passaporteSwitch)
