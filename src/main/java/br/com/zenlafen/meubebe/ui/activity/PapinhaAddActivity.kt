/*
 * Lets the user create or edit one baby-food record, either as a plain food entry or as a full
 * recipe with title, preparation and category. onCreate reads the child and the record from the
 * launching Intent and wires the view listeners, then populateFields copies the record into the
 * form and picks the mode. savePapinha validates the form, rebuilds a record from the views
 * through buildPapinha, handles any new photo and stores the record through PapinhaRepository. The
 * two fields papinhaParcelable and hasNewPhoto carry state between these steps: hasNewPhoto
 * becomes true only after a cropped image arrives in onActivityResult.
 */
package br.com.zenlafen.meubebe.ui.activity

import android.content.Intent
import android.os.Bundle
import android.os.Environment
import android.text.TextUtils
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.RelativeLayout
import android.widget.Spinner
import android.widget.Switch
import android.widget.TextView

import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat

import app.generated.ViewIds
import app.sync.MeuBebeUris
import app.sync.PapinhaRepository
import app.util.AnalyticsTracker
import app.util.AppPrefs
import app.util.ConnectivityChecker
import app.util.DateUtils
import app.util.FirebaseUtil
import app.util.ImageUtil
import br.com.zenlafen.meubebe.ui.service.cloud.ApiClient

import br.com.zenlafen.meubebe.R
import br.com.zenlafen.meubebe.app.MeuBebeActivity
import br.com.zenlafen.meubebe.model.PapinhaParcelable
import br.com.zenlafen.meubebe.ui.component.MeuBebeDatePicker
import br.com.zenlafen.meubebe.ui.component.MeuBebeTimePicker
import br.com.zenlafen.meubebe.ui.component.ToastFailureListener

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions

import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout

import java.util.Date

class PapinhaAddActivity : MeuBebeActivity() {

    /**
     * Record passed in by the caller, or null when the screen opens for a new entry; buildPapinha
     * copies its id, codigo, nomeImagem and isAlimento into every rebuilt record.
     */
    private var papinhaParcelable: PapinhaParcelable? = null
    internal val papinha: PapinhaParcelable? get() = papinhaParcelable
    /**
     * Set only by requestCode 3 in onActivityResult; savePapinha uses it to decide whether to
     * replace, upload or queue a photo.
     */
    private var hasNewPhoto = false
    /**
     * Shared failure listener attached to the repository save in savePapinha.
     */
    private val callback = ToastFailureListener(PapinhaAddActivity::class.java, this)

    override val userKey: String get() = "papinha"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.papinha_add_activity)
        setupToolbar()
        setCrianca(intent.getParcelableExtra("crianca_parcelable"))
        papinhaParcelable = intent.getParcelableExtra("br.com.zenlafen.meubebe.papinha_parc")
        setupListeners()

        // This runs after setupListeners on purpose, because setOnClickListener makes the photo
        // view clickable again; disabling afterwards keeps a shared child's record read-only. When
        // isCompartilhado is null or false, nothing is disabled.
        crianca?.takeIf { it.isCompartilhado == true }?.let {
            findViewById<LinearLayout>(ViewIds.editarContainer).visibility = View.INVISIBLE
            findViewById<TextInputEditText>(ViewIds.tituloEditText).isEnabled = false
            findViewById<TextInputEditText>(ViewIds.ingredientesEditText).isEnabled = false
            findViewById<TextInputEditText>(ViewIds.modoPreparoEditText).isEnabled = false
            findViewById<EditText>(ViewIds.comentariosEditText).isEnabled = false
            findViewById<MeuBebeDatePicker>(ViewIds.dataDatePicker).isEnabled = false
            findViewById<MeuBebeTimePicker>(ViewIds.horaTimePicker).isEnabled = false
            findViewById<Spinner>(ViewIds.categoriaSpinner).isEnabled = false
            findViewById<RadioButton>(ViewIds.felizRadioButton).isEnabled = false
            findViewById<RadioButton>(ViewIds.normalRadioButton).isEnabled = false
            findViewById<RadioButton>(ViewIds.tristeRadioButton).isEnabled = false
            findViewById<Switch>(ViewIds.alimentacaoOuReceitaSwitch).isEnabled = false
            findViewById<ImageView>(ViewIds.fotoReceitaImageView).isClickable = false
            findViewById<TextView>(ViewIds.alimentacaoTextView).isEnabled = false
            findViewById<TextView>(ViewIds.receitasTextView).isEnabled = false
        }

        // The record and child must already be read from the Intent, because populateFields reads
        // papinhaParcelable and the mode switch it sets fires the checked listener registered
        // above.
        populateFields()
        initAds()
        setAdTracking("papinha - add")
        AnalyticsTracker.logEvent(this@PapinhaAddActivity, "Papinha", "select_content", "ADD")
    }

    private fun setupListeners() {
        bindEditTextFocusIcon(
            findViewById(ViewIds.comentariosEditText),
            null,
            findViewById(ViewIds.comentariosImageView)
        )

        // Both labels, the switch, the photo and the acceptance group get listener objects that
        // receive this activity, so they can reach its internal members and the companion helpers.
        findViewById<TextView>(ViewIds.alimentacaoTextView)
            .setOnClickListener(PapinhaToggleClickListener(this))
        findViewById<TextView>(ViewIds.receitasTextView)
            .setOnClickListener(AlimentacaoSwitchClickListener(this))
        findViewById<Switch>(ViewIds.alimentacaoOuReceitaSwitch)
            .setOnCheckedChangeListener(ReceitaSwitchCheckedListener(this))
        findViewById<ImageView>(ViewIds.fotoReceitaImageView)
            .setOnClickListener(PapinhaClickListener(this))
        findViewById<RadioGroup>(ViewIds.aceitacaoRadioGroup)
            .setOnCheckedChangeListener(HumorRadioCheckedListener(this))
    }

    private fun setupToolbar() {
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        toolbar.setContentInsetsAbsolute(0, 0)
        toolbar.setTitle(R.string.title_papinha)
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
    }

    /**
     * Unchecks the switch, hides the recipe-only fields and clears their text, so a later
     * buildPapinha reads an empty title and preparation. It also forces spinner position 7 and
     * writes 7 into the loaded record's categoria.
     */
    internal fun setFoodMode() {
        findViewById<Switch>(ViewIds.alimentacaoOuReceitaSwitch).isChecked = false
        findViewById<TextInputLayout>(ViewIds.tituloContainer).visibility = View.GONE
        findViewById<TextInputEditText>(ViewIds.tituloEditText).setText("")
        findViewById<TextInputLayout>(ViewIds.modoPreparoContainer).visibility = View.GONE
        findViewById<TextInputEditText>(ViewIds.modoPreparoEditText).setText("")
        findViewById<RelativeLayout>(ViewIds.categoriaContainer).visibility = View.GONE
        findViewById<Spinner>(ViewIds.categoriaSpinner).setSelection(7)
        papinhaParcelable?.categoria = 7
    }

    /**
     * Checks the switch and shows the recipe fields again without restoring any text cleared by
     * setFoodMode; the loaded record's categoria becomes 1 while the spinner is left as it is.
     */
    internal fun setRecipeMode() {
        findViewById<Switch>(ViewIds.alimentacaoOuReceitaSwitch).isChecked = true
        findViewById<TextInputLayout>(ViewIds.tituloContainer).visibility = View.VISIBLE
        findViewById<TextInputLayout>(ViewIds.modoPreparoContainer).visibility = View.VISIBLE
        findViewById<RelativeLayout>(ViewIds.categoriaContainer).visibility = View.VISIBLE
        papinhaParcelable?.categoria = 1
    }

    /**
     * Each when chain stops at the first failing check, so only one snackbar appears and only that
     * view gets focus. With the switch off, only the date and ingredients are checked; with it on,
     * the title and preparation are required as well. A date that DateUtils cannot parse gives
     * null, and `null == true` is false, so it passes the future-date check.
     */
    private fun validateForm(): Boolean {
        val now = Date()
        val selectedDate = DateUtils.parseDate(
            findViewById<MeuBebeDatePicker>(ViewIds.dataDatePicker).getDataUS()
        )
        var valid = false
        var failedView: View? = null

        if (!findViewById<Switch>(ViewIds.alimentacaoOuReceitaSwitch).isChecked) {
            when {
                selectedDate?.after(now) == true -> {
                    showSnackbar(getString(R.string.data_futura))
                    failedView = findViewById(ViewIds.dataDatePicker)
                }
                TextUtils.isEmpty(findViewById<TextInputEditText>(ViewIds.ingredientesEditText).text) -> {
                    showSnackbar("Ingredientes são obrigatórios")
                    failedView = findViewById(ViewIds.ingredientesEditText)
                }
                else -> valid = true
            }
        } else {
            when {
                selectedDate?.after(now) == true -> {
                    showSnackbar(getString(R.string.data_futura))
                    failedView = findViewById(ViewIds.dataDatePicker)
                }
                TextUtils.isEmpty(findViewById<TextInputEditText>(ViewIds.tituloEditText).text) -> {
                    showSnackbar("Título é obrigatório")
                    failedView = findViewById(ViewIds.tituloEditText)
                }
                TextUtils.isEmpty(findViewById<TextInputEditText>(ViewIds.ingredientesEditText).text) -> {
                    showSnackbar("Ingredientes são obrigatórios")
                    failedView = findViewById(ViewIds.ingredientesEditText)
                }
                TextUtils.isEmpty(findViewById<TextInputEditText>(ViewIds.modoPreparoEditText).text) -> {
                    showSnackbar("Modo de preparo é obrigatório")
                    failedView = findViewById(ViewIds.modoPreparoEditText)
                }
                else -> valid = true
            }
        }

        if (!valid) failedView?.requestFocus()
        return valid
    }

    /**
     * Tries three sources in order: a local image file found by nomeImagem, then a remote URL
     * built from codigo when isInternet is set, and otherwise bytes fetched from Firebase and
     * handed to the success and failure listeners. A missing or empty nomeImagem skips the local
     * lookup entirely.
     */
    private fun loadPhoto() {
        papinhaParcelable?.let { papinha ->
            val imageFile = papinha.nomeImagem
                ?.takeIf { it.isNotEmpty() }
                ?.let { ImageUtil.findImageFile(this, it) }

            when {
                imageFile != null && imageFile.exists() -> {
                    Glide.with(this)
                        .load(imageFile)
                        .apply(RequestOptions().placeholder(R.drawable.ic_sem_imagem_papinha))
                        .into(findViewById<ImageView>(ViewIds.fotoReceitaImageView))
                }
                papinha.isInternet -> {
                    val url = ApiClient.recipeImageUrl(papinha.codigo)
                    ImageUtil.loadImageUrl(
                        this, url,
                        findViewById(ViewIds.fotoReceitaImageView)
                    )
                }
                else -> {
                    FirebaseUtil
                        .getFotoBytes(papinha.nomeImagem ?: "")
                        .addOnSuccessListener(this, PapinhaPhotoSuccessListener(this))
                        .addOnFailureListener(this, PapinhaPhotoFailureListener(this))
                }
            }
        }
    }

    /**
     * Passes a record rebuilt from the current form, so unsaved edits reach the share screen;
     * SINGLE_TOP reuses that screen if it is already on top.
     */
    private fun openShareScreen() {
        startActivity(
            Intent(this@PapinhaAddActivity, PapinhaCompartilharOnlineActivity::class.java)
                .apply {
                    flags = Intent.FLAG_ACTIVITY_SINGLE_TOP
                    putExtra("crianca_parcelable", crianca)
                    putExtra("br.com.zenlafen.meubebe.papinha_parc", buildPapinha())
                }
        )
    }

    /**
     * The categoria comes from the spinner position, not from the loaded record, so the value
     * written by setFoodMode or setRecipeMode only matters through the spinner. When no record was
     * passed, the identity fields keep whatever PapinhaParcelable() sets by default.
     */
    private fun buildPapinha(): PapinhaParcelable {
        return PapinhaParcelable().apply {
            this.titulo = findViewById<TextInputEditText>(ViewIds.tituloEditText).text.toString()
            this.ingredientes = findViewById<TextInputEditText>(ViewIds.ingredientesEditText).text.toString()
            this.data = findViewById<MeuBebeDatePicker>(ViewIds.dataDatePicker).getDataUS()
            this.hora = findViewById<MeuBebeTimePicker>(ViewIds.horaTimePicker).text.toString()
            this.modo_preparo = findViewById<TextInputEditText>(ViewIds.modoPreparoEditText).text.toString()
            // Inside apply this assigns the new record's crianca from the activity's current
            // child.
            crianca = this@PapinhaAddActivity.crianca
            this.comentarios = findViewById<EditText>(ViewIds.comentariosEditText).text.toString()
            this.categoria = findViewById<Spinner>(ViewIds.categoriaSpinner).selectedItemPosition
            papinhaParcelable?.let {
                this.isAlimento = it.isAlimento
                this.nomeImagem = it.nomeImagem
                this.id = it.id
                this.codigo = it.codigo
            }
        }
    }

    /**
     * CLEAR_TOP together with SINGLE_TOP brings an existing list screen forward and drops the
     * screens above it, instead of stacking a second list.
     */
    private fun openPapinhaList() {
        startActivity(
            Intent(this@PapinhaAddActivity, PapinhaActivity::class.java).apply {
                flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
                putExtra("crianca_parcelable", crianca)
            }
        )
    }

    /**
     * Does nothing when no record was passed, which leaves a new entry in whatever mode the layout
     * starts in.
     */
    private fun populateFields() {
        papinhaParcelable?.let { papinha ->
            if (papinha.id != 0L && papinha.codigo == 0L && !papinha.isAlimento) {
                findViewById<Button>(ViewIds.compartilharButton).visibility = View.VISIBLE
                findViewById<Button>(ViewIds.compartilharButton)
                    .setOnClickListener(PapinhaCompartilharClickListener(this))
            } else {
                findViewById<Button>(ViewIds.compartilharButton).visibility = View.GONE
            }

            findViewById<TextInputEditText>(ViewIds.tituloEditText).setText(papinha.titulo)
            findViewById<TextInputEditText>(ViewIds.ingredientesEditText).setText(papinha.ingredientes)
            findViewById<TextInputEditText>(ViewIds.modoPreparoEditText).setText(papinha.modo_preparo)
            findViewById<EditText>(ViewIds.comentariosEditText).setText(papinha.comentarios)
            findViewById<MeuBebeDatePicker>(ViewIds.dataDatePicker)
                .setText(DateUtils.formatDate(papinha.data))
            findViewById<MeuBebeTimePicker>(ViewIds.horaTimePicker).setText(papinha.hora)
            findViewById<Spinner>(ViewIds.categoriaSpinner).setSelection(papinha.categoria)

            // aceitacao values 1, 2 and 3 select and highlight the feliz, normal and triste
            // buttons; savePapinha writes the same 1-based scale.
            when (papinha.aceitacao) {
                1 -> {
                    findViewById<RadioButton>(ViewIds.felizRadioButton).isChecked = true
                    findViewById<RadioButton>(ViewIds.felizRadioButton).alpha = 1f
                    findViewById<RadioButton>(ViewIds.felizRadioButton)
                        .setTextColor(ContextCompat.getColor(this@PapinhaAddActivity, R.color.radio_carinha_feliz_papinha))
                }
                2 -> {
                    findViewById<RadioButton>(ViewIds.normalRadioButton).isChecked = true
                    findViewById<RadioButton>(ViewIds.normalRadioButton).alpha = 1f
                    findViewById<RadioButton>(ViewIds.normalRadioButton)
                        .setTextColor(ContextCompat.getColor(this@PapinhaAddActivity, R.color.radio_carinha_normal_papinha))
                }
                3 -> {
                    findViewById<RadioButton>(ViewIds.tristeRadioButton).isChecked = true
                    findViewById<RadioButton>(ViewIds.tristeRadioButton).alpha = 1f
                    findViewById<RadioButton>(ViewIds.tristeRadioButton)
                        .setTextColor(ContextCompat.getColor(this@PapinhaAddActivity, R.color.radio_carinha_triste_papinha))
                }
                else -> {
                    findViewById<RadioButton>(ViewIds.felizRadioButton).isChecked = false
                    findViewById<RadioButton>(ViewIds.felizRadioButton).isChecked = false
                    findViewById<RadioButton>(ViewIds.felizRadioButton).isChecked = false
                }
            }

            loadPhoto()

            // This comes last so the mode switch and field clearing run after the text fields have
            // been filled.
            if (papinha.isAlimento) setFoodMode() else setRecipeMode()
        }
    }

    /**
     * The order matters: validation runs before any progress UI appears, and the record is built
     * only after the form passes.
     */
    private fun savePapinha() {
        hideKeyboard()
        if (!validateForm()) return
        showProgress()

        val papinha = buildPapinha()
        // A nonzero codigo marks the record as coming from the internet, which loadPhoto later
        // uses to choose the remote URL.
        papinha.isInternet = papinha.codigo != 0L
        papinha.crianca = crianca

        // The stored value is the checked button's position plus one, so the second child gives 2.
        // When no button is checked, checkedRadioButtonId is -1, findViewById gives null,
        // indexOfChild returns -1 and aceitacao becomes 0.
        papinha.aceitacao = findViewById<RadioGroup>(ViewIds.aceitacaoRadioGroup).indexOfChild(
            findViewById(findViewById<RadioGroup>(ViewIds.aceitacaoRadioGroup).checkedRadioButtonId)
        ) + 1

        // A new photo replaces the previous one: delete it now, or queue the deletion when offline
        var oldPhoto = ""
        // The old name is deleted or queued and saved in oldPhoto before it is overwritten,
        // because the next lines give the record a fresh time-based name for the new image.
        if (hasNewPhoto) {
            if (ConnectivityChecker.isOnline(this@PapinhaAddActivity))
                FirebaseUtil.deleteFotoAsync(papinha.nomeImagem ?: "")
            else
                AppPrefs(this@PapinhaAddActivity).addToDeleteQueue(papinha.nomeImagem)
            oldPhoto = papinha.nomeImagem ?: ""
            papinha.nomeImagem = "papinha_imagem_${System.currentTimeMillis()}"
            // Any failure while writing the image is only printed, and the save continues with the
            // new name.
            try {
                ImageUtil.saveViewAsImage(
                    findViewById(ViewIds.fotoReceitaImageView),
                    papinha.nomeImagem!!,
                    this@PapinhaAddActivity
                )
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        // An id of 0 means the record is new, so it gets getServerTime() as its id before being
        // saved.
        if (papinha.id == 0L) papinha.id = getServerTime()
        PapinhaRepository.savePapinha(papinha).addOnFailureListener(this@PapinhaAddActivity, callback)

        // When online, a new photo is uploaded and navigation is left to PapinhaUploadListener.
        // When offline, the new name joins the upload queue and the replaced name is taken off it
        // before the list opens.
        if (ConnectivityChecker.isOnline(this@PapinhaAddActivity)) {
            if (hasNewPhoto)
                uploadFile(papinha.nomeImagem ?: "", true, PapinhaUploadListener(this@PapinhaAddActivity))
            else
                openPapinhaList()
        } else {
            if (hasNewPhoto) {
                AppPrefs(this@PapinhaAddActivity).addToUploadQueue(papinha.nomeImagem)
                if (oldPhoto.isNotEmpty())
                    AppPrefs(this@PapinhaAddActivity).removeFromUploadQueue(oldPhoto)
            }
            openPapinhaList()
        }
    }

    /**
     * Only results with RESULT_OK are handled. Codes 1 and 2 both send the returned URI to
     * cropping, and code 3 shows the cropped file.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode != RESULT_OK) return

        when (requestCode) {
            1 -> ImageUtil.cropImage(data!!.data!!, this, this)
            2 -> ImageUtil.cropImage(data!!.data!!, this, this)
            3 -> {
                // The temporary file path is reused for every crop, so memory and disk caching are
                // turned off; otherwise Glide could show an earlier image stored under the same
                // path.
                val tempPath = getExternalFilesDir(Environment.DIRECTORY_PICTURES)!!
                    .absolutePath + "/temp_image"
                Glide.with(this)
                    .load(tempPath)
                    .apply(RequestOptions().diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true))
                    .into(findViewById<ImageView>(ViewIds.fotoReceitaImageView))
                hasNewPhoto = true
                findViewById<ImageView>(ViewIds.fotoReceitaImageView)
                    .setOnClickListener(PapinhaAddClickListener(this))
            }
        }
    }

    /**
     * A shared child hides both save and delete. Otherwise delete is shown only for a stored
     * record with a nonzero id. When isCompartilhado is null, no item is hidden.
     */
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_edit, menu)
        crianca?.isCompartilhado?.let { shared ->
            if (shared) {
                menu.findItem(R.id.action_save).isVisible = false
                menu.findItem(R.id.action_del).isVisible = false
            } else if (papinhaParcelable == null || papinhaParcelable?.id == 0L) {
                menu.findItem(R.id.action_del).isVisible = false
            }
        }
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> onBackPressed()
            R.id.action_save -> savePapinha()
            // Delete works only on an existing record, and the dialog receives its id together
            // with the content URI.
            R.id.action_del -> papinhaParcelable?.let { papinha ->
                showDeleteDialogWithCallback(
                    getString(R.string.papinha_apagar_registro),
                    MeuBebeUris.papinhaUri,
                    papinha.id,
                    this@PapinhaAddActivity,
                    PapinhaDeleteCallback(this@PapinhaAddActivity)
                )
            }
        }
        // Returns true for every item, including unknown ones, so no selection is passed on to
        // other handlers.
        return true
    }

    /**
     * Both helpers are plain findViewById lookups; nothing is cached.
     */
    internal fun findCachedViewById(id: Int): View? = findViewById(id)
    internal fun findCachedView(id: Int): View? = findViewById(id)

    /**
     * These static entry points let code outside the class call the private members on a given
     * instance.
     */
    companion object {
        fun callRefreshForm(activity: PapinhaAddActivity) = activity.populateFields()
        fun callOpenShare(activity: PapinhaAddActivity) = activity.openShareScreen()
        fun callOpenPapinha(activity: PapinhaAddActivity) = activity.openPapinhaList()
        fun getHelper(activity: PapinhaAddActivity) = activity.callback
    }
}
