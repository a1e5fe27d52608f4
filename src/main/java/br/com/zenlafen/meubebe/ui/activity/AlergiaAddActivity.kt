/*
 * Shows a form for one allergy record of a child, either blank or filled from an AlergiaParcelable
 * passed in the intent, and saves it through AlergiaRepository. onCreate reads the child and the
 * allergy from the intent before fillFields runs, so both the read-only state and the field values
 * depend on that order. The options menu hides save and delete for a shared child, and hides
 * delete for a record with no id yet. Saving validates the substance, copies the trimmed fields
 * into the record, assigns an id on first save and then leaves the screen.
 */
package br.com.zenlafen.meubebe.ui.activity

import android.os.Bundle
import android.text.TextUtils
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.ImageView
import androidx.appcompat.widget.Toolbar
import br.com.zenlafen.meubebe.R
import br.com.zenlafen.meubebe.app.MeuBebeActivity
import br.com.zenlafen.meubebe.model.AlergiaParcelable
import com.google.android.material.textfield.TextInputEditText
import app.sync.AlergiaRepository
import app.sync.MeuBebeUris

class AlergiaAddActivity : MeuBebeActivity() {
    /**
     * Record being edited. It is null until the intent supplies one or saveAlergia creates it, and
     * whether it is null also decides whether delete is shown.
     */
    private var alergia: AlergiaParcelable? = null

    private fun fillFields() {

        val crianca = this.crianca

        // A shared child makes all four fields read-only, and the == true test treats a null flag
        // as not shared. The values are still filled in below, so a shared record can be viewed
        // but not edited.
        if (crianca != null && crianca.isCompartilhado == true) {

            val substanciaEditText = this.findViewById<TextInputEditText>(R.id.substanciaEditText)
            substanciaEditText.setEnabled(false)

            val sintomasEditText = this.findViewById<TextInputEditText>(R.id.sintomasEditText)
            sintomasEditText.setEnabled(false)

            val tratamentoTextView = this.findViewById<TextInputEditText>(R.id.tratamentoTextView)
            tratamentoTextView.setEnabled(false)

            val comentariosEditText = this.findViewById<TextInputEditText>(R.id.comentariosEditText)
            comentariosEditText.setEnabled(false)

        }

        if (alergia != null) {

            val substanciaEditText = findViewById<TextInputEditText>(R.id.substanciaEditText)
            substanciaEditText.setText(alergia?.substancia)

            val sintomasEditText = findViewById<TextInputEditText>(R.id.sintomasEditText)
            sintomasEditText.setText(alergia?.sintomas)

            val tratamentoEditText = findViewById<TextInputEditText>(R.id.tratamentoTextView)
            tratamentoEditText.setText(alergia?.tratamento)

            val comentariosEditText = findViewById<TextInputEditText>(R.id.comentariosEditText)
            comentariosEditText.setText(alergia?.comentarios)

        }
    }

    private fun saveAlergia() {

        this.hideKeyboard()

        // Check for valid reagente field.
        if (!validateSubstancia()) {
            return
        }

        this.showProgress()

        // First save of a new record: the id comes from serverTime, while a record passed in
        // through the intent keeps the id it already has.
        if (alergia == null) {
            alergia = AlergiaParcelable()
            alergia?.id = serverTime
        }

        // Each field is trimmed of leading and trailing characters up to and including the space,
        // so "  pólen " followed by a line break is stored as "pólen".
        alergia?.substancia = findViewById<TextInputEditText>(R.id.substanciaEditText).text.toString()
                .trim { it <= ' ' }

        alergia?.sintomas = findViewById<TextInputEditText>(R.id.sintomasEditText).text.toString()
                .trim { it <= ' ' }

        alergia?.tratamento = this.findViewById<TextInputEditText>(R.id.tratamentoTextView).text.toString()
                .trim { it <= ' ' }

        alergia?.comentarios = this.findViewById<TextInputEditText>(R.id.comentariosEditText).text.toString()
                .trim { it <= ' ' }

        // Links the record to the child read from the intent, which may be null if that extra was
        // absent.
        alergia?.crianca = crianca

        // The non-null assertion holds because the block above creates the record when it is
        // absent. Progress is hidden and the screen closed as soon as this call returns.
        AlergiaRepository.saveAlergia(alergia!!)

        this.hideProgress()

        onBackPressed()
    }

    /**
     * Pairs each of the four inputs with its icon through bindEditTextFocusIcon, passing null as
     * the second argument every time.
     */
    private fun setupIconListeners() {

        val substancia = this.findViewById<TextInputEditText>(R.id.substanciaEditText)
        val icSubstancia = this.findViewById<View>(R.id.ic_substancia) as ImageView
        bindEditTextFocusIcon(substancia, null, icSubstancia)

        val sintomasEditText = this.findViewById<TextInputEditText>(R.id.sintomasEditText)
        val icSintoma = this.findViewById<View>(R.id.ic_sintoma) as ImageView
        bindEditTextFocusIcon(sintomasEditText, null, icSintoma)

        val tratamentoTextView = this.findViewById<TextInputEditText>(R.id.tratamentoTextView)
        val tratamentoImageView = this.findViewById<View>(R.id.tratamentoImageView) as ImageView
        bindEditTextFocusIcon(tratamentoTextView, null, tratamentoImageView)

        val comentariosEditText = this.findViewById<TextInputEditText>(R.id.comentariosEditText)
        val comentariosImageView = this.findViewById<View>(R.id.comentariosImageView) as ImageView
        bindEditTextFocusIcon(comentariosEditText, null, comentariosImageView)
    }

    override val userKey: String
        get() = "alergias"

    private fun setupToolbar() {
        val toolbar = this.findViewById<Toolbar>(R.id.toolbar)
        toolbar.setContentInsetsAbsolute(0, 0)

        toolbar.setTitle(R.string.title_alergia)

        this.setSupportActionBar(toolbar)

        val actionBar = this.supportActionBar
        actionBar?.setDisplayHomeAsUpEnabled(true)
    }

    /**
     * Uses the same trim as saving, so a substance made only of spaces fails. On failure a
     * snackbar shows and focus moves to the substance field so the user can fill it in.
     */
    private fun validateSubstancia(): Boolean {

        val reagente = findViewById<TextInputEditText>(R.id.substanciaEditText).text.toString()
                .trim { it <= ' ' }
        if (TextUtils.isEmpty(reagente)) {

            val snackbarText = getString(R.string.alergia_valid_reagente_obrigatorio)

            showSnackbar(snackbarText)
            findViewById<TextInputEditText>(R.id.substanciaEditText)?.requestFocus()
            return false
        }

        return true
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        this.setContentView(R.layout.alergia_add_activity)

        this.setupToolbar()

        // Both extras must be read before fillFields and before the menu is built, since both of
        // those use crianca and alergia.
        crianca = intent.getParcelableExtra("crianca_parcelable")

        alergia = intent.getParcelableExtra("alergia_parcelable")

        this.fillFields()

        setupIconListeners()

        this.initAds()

        setAdTracking("alergia - add")
    }

    /**
     * When crianca or its flag is null, nothing is hidden. For a shared child, save and delete are
     * both hidden. For a child that is not shared, delete is hidden unless an existing record with
     * a non-zero id was passed in.
     */
    override fun onCreateOptionsMenu(menu: Menu): Boolean {

        menuInflater.inflate(R.menu.menu_edit, menu)

        val crianca = this.crianca
        val compartilhado = crianca?.isCompartilhado
        if (compartilhado != null) {
            if (compartilhado) {
                val saveMenuItem = menu.findItem(R.id.action_save)
                saveMenuItem.isVisible = false

                val delMenuItem = menu.findItem(R.id.action_del)
                delMenuItem.isVisible = false

            } else if (alergia == null || alergia?.id == 0L) {
                val delMenuItem = menu.findItem(R.id.action_del)
                delMenuItem.isVisible = false
            }
        }

        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {

        when (item.itemId) {
            android.R.id.home -> {
                this.onBackPressed()
                return true
            }

            R.id.action_save -> {
                saveAlergia()
                return true
            }

            R.id.action_del -> {
                val child = MeuBebeUris.alergiaUri
                // Delete needs an id, so with a null record nothing happens, yet the item is still
                // reported as handled.
                this.alergia?.id?.let { this.showDeleteDialog("Apagar a alergia?", child, it, this) }
                return true
            }
        }

        // Every item, known or not, is reported as handled.
        return true
    }
}
