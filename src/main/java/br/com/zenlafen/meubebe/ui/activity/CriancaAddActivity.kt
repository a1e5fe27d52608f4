/*
 * Runs a form for adding a child or editing one passed in through the launching intent, saves it
 * through CriancaRepository.saveChild and, when a connection exists, uploads a new photo to the
 * server. onCreate reads the editing flag and the child, builds the toolbar, spinners and
 * listeners, and fills the fields only in edit mode; the save menu item runs validateForm, which
 * also records genderIndex, and then either saves at once (editing) or first asks the user to
 * confirm the birth date. Separate listener classes take part in photo handling through the
 * internal accessors and companion functions: they set photo, hasNewPhoto and photoChanged, which
 * createCrianca and updateCrianca later read to decide what to save, upload, queue or delete. Each
 * photo is stored under a key made by joining the child's id and timestamp, so changing the
 * timestamp moves the photo to a new key. Without a connection, uploads and deletions are recorded
 * in AppPrefs queues instead.
 */
package br.com.zenlafen.meubebe.ui.activity

import android.Manifest
import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.text.TextUtils
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.Spinner
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.drawerlayout.widget.DrawerLayout
import br.com.zenlafen.meubebe.R
import br.com.zenlafen.meubebe.app.MeuBebeActivity
import br.com.zenlafen.meubebe.model.CriancaParcelable
import br.com.zenlafen.meubebe.model.TipoGenero
import br.com.zenlafen.meubebe.model.TipoParto
import br.com.zenlafen.meubebe.model.TipoSangue
import br.com.zenlafen.meubebe.ui.component.MeuBebeDatePicker
import br.com.zenlafen.meubebe.ui.component.MeuBebeTimePicker
import br.com.zenlafen.meubebe.ui.component.ToastFailureListener
import app.sync.CriancaRepository
import app.util.AppPrefs
import app.util.ConnectivityChecker
import app.util.DateUtils
import app.util.FirebaseUtil
import app.util.ImageUtil
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.yalantis.ucrop.UCrop
import java.io.File
import java.io.FileNotFoundException
import java.util.Arrays
import java.util.Date

class CriancaAddActivity : MeuBebeActivity() {

    /**
     * Failure listener attached to the CriancaRepository.saveChild task in both createCrianca and
     * updateCrianca.
     */
    private val helper = ToastFailureListener(CriancaAddActivity::class.java, this)

    /**
     * True when the launching intent asked for edit mode; decides whether fillForm fills the
     * fields, which menu items show and whether saving goes to updateCrianca or to the
     * confirmation dialog for a new child.
     */
    private var editing: Boolean = false
    /**
     * Set in setupTitle from the stored child count; when true the invite text is shown, the
     * navigation drawer is set up and the delete item is hidden.
     */
    private var hasNoChildren: Boolean = false
    /**
     * Set by the photo listeners through setHasNewPhoto; when true a save stores the bitmap under
     * a fresh key and uploads it, otherwise the stored photo key is kept.
     */
    private var hasNewPhoto: Boolean = false
    /**
     * Set through setPhotoChanged; when true updateCrianca removes the stored photo on the server
     * (or queues that removal offline) and the local file under the old key, then clears the flag.
     */
    private var photoChanged: Boolean = false
    /**
     * Position of the checked gender button inside generoRadioGroup, written by validateForm; the
     * record builders map 1 to MASCULINO and every other value to FEMININO.
     */
    private var genderIndex: Int = 0
    /**
     * Bitmap chosen by the user; written to disk under the id+timestamp key when a child is
     * created or a new photo is stored on edit.
     */
    private var photo: Bitmap? = null
    /**
     * Camera output file, also used as the crop destination; filled in at the end of onCreate.
     */
    private var tempImagePath: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        updateThemeByTime()
        super.onCreate(savedInstanceState)
        setContentView(R.layout.crianca_add_activity)

        editing = intent.getBooleanExtra(KEY_CRIANCA_EDITANDO, false)
        // May be null; setupTitle leaves the screen when editing without a child, and fillForm
        // reads it only through safe calls.
        crianca = intent.getParcelableExtra(KEY_CRIANCA_PARCELABLE)

        // Order matters: setupToolbar sets hasNoChildren (through setupTitle) before
        // onCreateOptionsMenu reads it, and both spinners get their adapters before fillForm
        // selects entries in them.
        setupToolbar()
        setupSangueSpinner()
        setupPartoSpinner()
        setupListeners()

        // The pickers start empty, so a new child form shows no dates; in edit mode fillForm
        // overwrites the birth date and, when present, the expected date.
        findViewById<MeuBebeDatePicker>(R.id.aniversarioDatePicker).setText("")
        findViewById<MeuBebeDatePicker>(R.id.aniversarioDppEditText).setText("")
        findViewById<MeuBebeTimePicker>(R.id.horaNascimentoTimePicker).setText("")

        fillForm()
        // The camera result and the cropped image both use this one fixed file name, so each new
        // photo overwrites the previous temp image.
        tempImagePath = getExternalFilesDir(Environment.DIRECTORY_PICTURES)!!.absolutePath + "/temp_image.png"
    }

    private fun setupToolbar() {
        toolbar = findViewById<Toolbar>(R.id.toolbar)
        setSupportActionBar(toolbar)
        val actionBar = supportActionBar
        actionBar?.setDisplayHomeAsUpEnabled(true)
        toolbar?.setContentInsetsAbsolute(0, 0)
        // setupTitle must run before the check below, because it is what sets hasNoChildren.
        setupTitle()
        // With no children the navigation drawer is set up; otherwise the drawer is locked closed
        // and the up arrow, handled in onOptionsItemSelected, is the way back.
        if (hasNoChildren) {
            setupNavigationDrawer()
        } else {
            drawerLayout = findViewById<DrawerLayout>(R.id.drawerLayout)
            drawerLayout?.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED)
        }
    }

    private fun setupTitle() {
        FirebaseUtil.listenNotificacoesCompartilhamento(this)
        // A stored count of zero wins over edit mode: the title becomes the app name and the edit
        // branch below is not reached even if editing was requested.
        hasNoChildren = AppPrefs.getChildCount() == 0
        if (hasNoChildren) {
            val actionBar = supportActionBar
            actionBar?.setTitle(getString(R.string.app_name))
            val textNoChild = findViewById<TextView>(R.id.conviteContainer)
            textNoChild.visibility = View.VISIBLE
        } else {
            if (editing) {
                val actionBar = supportActionBar
                actionBar?.setTitle(getString(R.string.crianca_editar_crianca))
                // Edit mode needs a child to edit; without one the screen is closed through
                // onBackPressed.
                if (crianca == null) {
                    onBackPressed()
                    return
                }
            } else {
                val actionBar = supportActionBar
                actionBar?.setTitle(getString(R.string.crianca_adicionar_crianca))
            }
        }
    }

    private fun setupListeners() {
        // Each listener class receives this activity and reaches its private state through the
        // internal accessors and companion functions at the end of the class.
        val onDatePickerClickListener = CriancaDatePickerClickListener(this)
        findViewById<View>(R.id.aniversarioDatePicker).setOnClickListener(onDatePickerClickListener)
        val onDatePickerDppClickListener = AniversarioClickListener(this)
        findViewById<View>(R.id.aniversarioDppEditText).setOnClickListener(onDatePickerDppClickListener)
        val onTextChangeNameEdit = NomeTextWatcher(this)
        val nameEdit = findViewById<EditText>(R.id.nomeEditText)
        nameEdit.addTextChangedListener(onTextChangeNameEdit)
        val onRadioCheckedListener = GeneroCheckedListener(this)
        val radioGroupGender = findViewById<RadioGroup>(R.id.generoRadioGroup)
        radioGroupGender.setOnCheckedChangeListener(onRadioCheckedListener)
        val onImageChangeClickListener = CriancaAddClickListener(this)
        val fotoImageView = findViewById<ImageView>(R.id.fotoImageView)
        // Both the photo view and its placeholder get a click handler; fillForm shows the photo
        // view and hides the placeholder when a stored photo exists.
        fotoImageView.setOnClickListener(onImageChangeClickListener)
        val onImageClickListener = CriancaAddClickListener2(this)
        val semFotoImageView = findViewById<ImageView>(R.id.semFotoImageView)
        semFotoImageView.setOnClickListener(onImageClickListener)
        val onHelpClickListener = MaisInfosClickListener(this)
        val maisInfosTextView = findViewById<TextView>(R.id.maisInfosTextView)
        maisInfosTextView.setOnClickListener(onHelpClickListener)
    }

    private fun fillForm() {
        // Only edit mode fills the form; a new child keeps the empty fields set in onCreate.
        if (editing) {
            // A shared child can be viewed but these fields are locked: name, gender, blood type,
            // expected date and photo; onCreateOptionsMenu also hides save and delete for it.
            if (crianca?.isCompartilhado == true) {
                val nameEdit = findViewById<EditText>(R.id.nomeEditText)
                nameEdit.isEnabled = false
                val btnFemale = findViewById<RadioButton>(R.id.meninaRadioButton)
                btnFemale.isEnabled = false
                val btnMale = findViewById<RadioButton>(R.id.meninoRadioButton)
                btnMale.isEnabled = false
                val sangueSpinner = findViewById<Spinner>(R.id.sangueSpinner)
                sangueSpinner.isEnabled = false
                val prevBirthDateEditText = findViewById<EditText>(R.id.aniversarioDppEditText)
                prevBirthDateEditText.isEnabled = false
                val fotoImageView = findViewById<ImageView>(R.id.fotoImageView)
                // setupListeners must run before this: setting a click listener makes a view
                // clickable again, which would undo these isClickable = false lines.
                fotoImageView.isClickable = false
                val semFotoImageView = findViewById<ImageView>(R.id.semFotoImageView)
                semFotoImageView.isClickable = false
            }

            val nameEdit = findViewById<EditText>(R.id.nomeEditText)
            nameEdit.setText(crianca?.nome)
            val birthDatePicker = findViewById<MeuBebeDatePicker>(R.id.aniversarioDatePicker)
            birthDatePicker.setText(DateUtils.toBrDate(crianca?.dataNascimento))
            // The birth date is locked for every edited child, shared or not; the confirmation
            // before creating warns that it cannot be changed later.
            birthDatePicker.isEnabled = false
            if (crianca?.genero != null) {
                // A missing code falls back to 0 before the lookup; any gender other than FEMININO
                // checks the boy button.
                var genderType: TipoGenero = TipoGenero.get(crianca?.genero ?: 0)
                if (crianca != null && genderType.codigo == TipoGenero.FEMININO.codigo) {
                    val btnFemale = findViewById<RadioButton>(R.id.meninaRadioButton)
                    btnFemale.setChecked(true)
                    btnFemale.setAlpha(1f)
                } else {
                    val btnMale = findViewById<RadioButton>(R.id.meninoRadioButton)
                    btnMale.setChecked(true)
                    btnMale.setAlpha(1f)
                }
            }
            // Photo files are named by the id followed by the timestamp, e.g. id 42 and timestamp
            // 99 give the key 4299, matching how createCrianca and updateCrianca save them.
            val bitmapFile: File? = ImageUtil.findImageFile(this, (crianca?.id).toString() + "" + crianca?.timestamp)
            // When the file exists the placeholder is hidden and the photo is loaded round-cropped
            // into fotoImageView; otherwise the layout's default visibility stays.
            if (bitmapFile != null && bitmapFile.exists()) {
                val fotoImageView = findViewById<ImageView>(R.id.fotoImageView)
                fotoImageView.visibility = View.VISIBLE
                val semFotoImageView = findViewById<ImageView>(R.id.semFotoImageView)
                semFotoImageView.visibility = View.GONE
                val request = Glide.with(this).load(bitmapFile)
                request.apply(RequestOptions().circleCrop())
                request.into(findViewById<ImageView>(R.id.fotoImageView))
            }
            if (crianca?.sangue != null) {
                var bloodType: TipoSangue = TipoSangue.get(crianca?.sangue ?: 0L)
                val bloodSpinner = findViewById<Spinner>(R.id.sangueSpinner)
                // The spinner position is taken from the codigo, so this picks the right entry
                // only while each TipoSangue codigo equals its position in values(), the order
                // setupSangueSpinner adds them in.
                bloodSpinner.setSelection(bloodType.codigo.toInt())
            }
            // A null or empty expected date leaves the field blank.
            if (!crianca?.dataNascimentoPrevista.isNullOrEmpty()) {
                val prevBirthDateEditText = findViewById<EditText>(R.id.aniversarioDppEditText)
                prevBirthDateEditText.setText(DateUtils.toBrDate(crianca?.dataNascimentoPrevista))
            }
            if (crianca?.parto != null) {
                var birthType: TipoParto = TipoParto.get(crianca?.parto ?: 0L)
                val birthTypeSpinner = findViewById<Spinner>(R.id.tiposDePartoSpinner)
                // Same rule as the blood spinner: the TipoParto codigo is used as the position in
                // values().
                birthTypeSpinner.setSelection(birthType.codigo.toInt())
            }
            val hospitalEditText = findViewById<EditText>(R.id.maternidadeEditText)
            hospitalEditText.setText(crianca?.maternidade)
            val birthHourTimePicker = findViewById<MeuBebeTimePicker>(R.id.horaNascimentoTimePicker)
            birthHourTimePicker.setText(crianca?.horaNascimento)
            val birthMadeByEditText = findViewById<EditText>(R.id.quemRealizouPartoEditText)
            birthMadeByEditText.setText(crianca?.quemRealizouParto ?: null)
        }
    }

    private fun setupPartoSpinner() {
        // Entries appear in the enum's declaration order, which fillForm relies on when it selects
        // by codigo.
        val listPartos = ArrayList(Arrays.asList(*TipoParto.values()))
        val partoAdapter = ArrayAdapter(this, android.R.layout.simple_spinner_item, listPartos)
        partoAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        val tipoPartoSpinner = findViewById<Spinner>(R.id.tiposDePartoSpinner)
        tipoPartoSpinner.adapter = partoAdapter
    }

    private fun setupSangueSpinner() {
        val listSangue: ArrayList<TipoSangue> = ArrayList(Arrays.asList(*TipoSangue.values()))
        val sangueAdapter = ArrayAdapter(this, android.R.layout.simple_spinner_item, listSangue)
        sangueAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        val spinner = findViewById<Spinner>(R.id.sangueSpinner)
        spinner.adapter = sangueAdapter
    }

    /**
     * Checks run in order and only the first failure is shown, e.g. an empty name hides any date
     * problem. Besides returning the result, this records genderIndex, which createCrianca and
     * updateCrianca read, so it must run before either of them.
     */
    internal fun validateForm(): Boolean {
        val genderRadioGroup = findViewById<RadioGroup>(R.id.generoRadioGroup)
        // checkedRadioButtonId is -1 with no selection, which gives a negative index here and the
        // gender message below.
        genderIndex = genderRadioGroup.indexOfChild(findViewById<View>(genderRadioGroup.checkedRadioButtonId))
        var isFormValid = true
        val actualDate = Date()
        // Parsed from the picker's dataUS value; when it is null the future-date check is skipped.
        val birthDate = DateUtils.parseDateLenient(findViewById<MeuBebeDatePicker>(R.id.aniversarioDatePicker).dataUS)
        val editTextNome = findViewById<EditText>(R.id.nomeEditText)
        val nomeCrianca = editTextNome.text.toString()
        // A name made only of spaces or control characters counts as empty.
        if (TextUtils.isEmpty(nomeCrianca.trim { it <= ' ' })) {
            val coordinatorLayout = findViewById<View>(R.id.coordinatorLayout) as CoordinatorLayout
            SnackbarHelper.show(
                    coordinatorLayout,
                    this@CriancaAddActivity.getString(R.string.valid_nome_add_crianca))
            isFormValid = false
        } else if (TextUtils.isEmpty(findViewById<MeuBebeDatePicker>(R.id.aniversarioDatePicker).text.toString())) {
            val coordinatorLayout = findViewById<View>(R.id.coordinatorLayout) as CoordinatorLayout
            SnackbarHelper.show(coordinatorLayout, this@CriancaAddActivity.getString(R.string.valid_data_nascimento_add_crianca))
            isFormValid = false
        } else if (genderIndex < 0) {
            val coordinatorLayout = findViewById<View>(R.id.coordinatorLayout) as CoordinatorLayout
            SnackbarHelper.show(coordinatorLayout, this@CriancaAddActivity.getString(R.string.valid_genero_add_crianca))
            isFormValid = false
        }
        else if (birthDate != null && birthDate.after(actualDate)) {
            showSnackbar(getString(R.string.data_futura))
            isFormValid = false
        }
        else if (!TextUtils.isEmpty(findViewById<MeuBebeDatePicker>(R.id.aniversarioDppEditText).text.toString())) {
            val dpp = DateUtils.parseDateLenient(findViewById<MeuBebeDatePicker>(R.id.aniversarioDppEditText).dataUS)
            if (dpp != null && dpp.before(birthDate)) {
                showSnackbar(getString(R.string.data_futura_prematuro))
                isFormValid = false
            }
        }
        return isFormValid
    }

    private fun showPhotoOptions() {
        val camera = getString(R.string.image_util_camera)
        val gallery = getString(R.string.image_util_galeria)
        val remove = "Remover foto"
        val options = arrayOf<CharSequence>(camera, gallery, remove)
        val builder = AlertDialog.Builder(this)
        builder.setTitle(getString(R.string.image_util_add_foto))
        builder.setItems(options, CriancaPhotoOptionListener(this, options))
        builder.show()
    }

    private fun deleteFromServer(crianca: CriancaParcelable) {
        // Reads the child's node under crianca/<id> once; the listener gets a single snapshot and
        // stays registered no longer.
        FirebaseUtil.getDatabase().getReference("crianca").child("" + crianca.id).addListenerForSingleValueEvent(
                CompartilhamentoChildListener(this))
    }

    private fun loadChildren(crianca: CriancaParcelable) {
        // The count arrives asynchronously in CriancaRetornoCallback, which is also handed the
        // saved child.
        CriancaRepository.countChildren(CriancaRetornoCallback(this, crianca))
    }

    private fun finishSave(crianca: CriancaParcelable) {
        // Ends a save by hiding the progress shown in saveCrianca and moving to the summary
        // screen.
        hideProgress()
        openResumo(crianca)
    }

    private fun createCrianca() {
        // Builds a brand-new record from the form; expects validateForm to have run so genderIndex
        // is current.
        val crianca = CriancaParcelable()
        // The id from getServerTime is reused below in the photo key, the upload name and the
        // offline queue entry.
        crianca.id = getServerTime()
        val nameEdit = findViewById<EditText>(R.id.nomeEditText)
        crianca.nome = nameEdit.text.toString().trim { it <= ' ' }
        crianca.dataNascimento = findViewById<MeuBebeDatePicker>(R.id.aniversarioDatePicker).dataUS
        if (TextUtils.isEmpty(findViewById<MeuBebeDatePicker>(R.id.aniversarioDppEditText).text.toString()))
        {
            // An empty expected date is stored as an empty string rather than left unset.
            crianca.dataNascimentoPrevista = ""
        }
        else {
            crianca.dataNascimentoPrevista = findViewById<MeuBebeDatePicker>(R.id.aniversarioDppEditText).dataUS
        }
        crianca.genero = (if (genderIndex == 1) TipoGenero.MASCULINO else TipoGenero.FEMININO).codigo

        val sangueSpinner = findViewById<Spinner>(R.id.sangueSpinner)
        // The cast relies on the spinner holding TipoSangue items, as set up in
        // setupSangueSpinner.
        val sangue = (sangueSpinner?.selectedItem as TipoSangue).codigo
        crianca.sangue = sangue

        // The creation time in milliseconds becomes the second half of the photo key.
        crianca.timestamp = System.currentTimeMillis().toString()

        val etMaternidade = findViewById<EditText>(R.id.maternidadeEditText)
        val maternidade = etMaternidade.text.toString().trim()
        crianca.maternidade = maternidade

        crianca.horaNascimento = findViewById<MeuBebeTimePicker>(R.id.horaNascimentoTimePicker).text.toString()

        val parto = (findViewById<Spinner>(R.id.tiposDePartoSpinner).selectedItem as TipoParto).codigo
        crianca.parto = parto

        val quemRealizou = findViewById<EditText>(R.id.quemRealizouPartoEditText).text.toString().trim()
        crianca.quemRealizouParto = quemRealizou

        // Saving is started before the photo and network steps; only a failure is reported,
        // through helper, and the steps below do not wait for the result.
        CriancaRepository.saveChild(crianca, false).addOnFailureListener(this, helper)

        // The bitmap is written locally under the same key fillForm later looks up, even when it
        // is also uploaded.
        if (photo != null) {
            ImageUtil.saveBitmap(photo, "${crianca.id}${crianca.timestamp}", this)
        }
        val connected = ConnectivityChecker.isConnected(this)
        if (connected) {
            crianca.id?.let {
                // A new photo is uploaded under the id+timestamp key and named by the id; without
                // one, the stored child is read back through CriancaLoadListener. Both listeners
                // receive the child to carry the save on.
                if (hasNewPhoto) {
                    uploadFileToFirebase(AppPrefs.getUserId(), "$it${crianca.timestamp}", it.toString(), true, CriancaUploadListener(it, this, crianca))
                } else {
                    CriancaRepository.getChildById(it, CriancaLoadListener(this, crianca))
                }
            }
        } else {
            // Offline, the upload is queued as key==id, e.g. id 42 and timestamp 99 give 4299==42;
            // the child count is raised here and the summary opens at once.
            AppPrefs(this).addToUploadQueue("${crianca.id}${crianca.timestamp}==${crianca.id!!}")
            AppPrefs(this).incrementChildCount(1)
            hideProgress()
            openResumo(crianca)
        }
    }

    private fun removeCrianca(crianca: CriancaParcelable) {
        showProgress()
        CriancaRepository.removeChild(crianca)
                .addOnSuccessListener(this, CriancaRemoveListener(this, crianca))
                .addOnFailureListener(this, FailureLogger)
    }

    private fun openResumo(crianca: CriancaParcelable) {
        val intent = Intent(this, ResumoActivity::class.java)
        // NEW_TASK with CLEAR_TASK clears the task's back stack, so ResumoActivity becomes its
        // root and back does not return to this form.
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        intent.putExtra(KEY_CRIANCA_PARCELABLE, crianca)
        startActivity(intent)
    }

    private fun showDeleteDialog() {
        // Deleting is only offered online; offline the user gets a snackbar and no dialog.
        val isOnline = ConnectivityChecker.isOnline(this)
        if (!isOnline) {
            showSnackbar(getString(R.string.usuario_offline))
            return
        }
        val dialog = Dialog(this, R.style.cust_dialog)
        dialog.setContentView(R.layout.dialog_generico)
        val title = dialog.findViewById<TextView>(R.id.tituloTextView)
        // The question is the prompt text followed by the child's name and a question mark.
        title.text = getString(R.string.dialog_apagar_crianca_pergunta) + crianca?.nome + "?"
        val subTitle = dialog.findViewById<TextView>(R.id.subTituloTextView)
        subTitle.setText(R.string.dialog_apagar_crianca)
        val confirmBtn = dialog.findViewById<Button>(R.id.okButton)
        confirmBtn.setText(R.string.dialog_apagar)
        confirmBtn.setOnClickListener(CriancaAddConfirmListener(this, dialog))
        val cancelBtn = dialog.findViewById<Button>(R.id.cancelButton)
        cancelBtn.setText(R.string.dialog_cancelar)
        cancelBtn.setOnClickListener(DialogDismissOnClickListener(dialog))
        dialog.show()
    }

    private fun checkStoragePermission() {
        hideKeyboard()
        // Already granted goes straight to the photo options; otherwise the request is made,
        // preceded by an explanation dialog when the system says a rationale should be shown, and
        // the answer arrives in onRequestPermissionsResult.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(
                            this,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                val aDialog = AlertDialog.Builder(this)
                aDialog.setMessage("O app Meu Beb\u00ea precisa de acesso \u00e0 mem\u00f3ria (grava\u00e7\u00e3o de dados) de seu dispositivo.")
                aDialog.setTitle("Permiss\u00e3o necess\u00e1ria")
                aDialog.setPositiveButton("Entendi") { dialog, which -> requestStoragePermission() }

                val alertDialog = aDialog.create()
                alertDialog.show()
            } else {
                requestStoragePermission()
            }
        } else {
            showPhotoOptions()
        }
    }

    private fun requestStoragePermission() {
        // Uses KEY_PERMISSION_READ_WRITE_CODE so onRequestPermissionsResult can recognise the
        // answer.
        ActivityCompat.requestPermissions(this, arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE),
                KEY_PERMISSION_READ_WRITE_CODE)
    }

    /**
     * Rebuilds the record from the form under its existing id, with savedTimestamp being the photo
     * key timestamp stored before this edit. Unlike createCrianca, the maternity and who-delivered
     * texts are stored as typed without trimming, and the child count is left alone.
     */
    private fun updateCrianca(criancaId: Long, savedTimestamp: String) {
        val crianca = CriancaParcelable()
        crianca.id = criancaId
        val nameEdit = findViewById<EditText>(R.id.nomeEditText)
        crianca.nome = nameEdit.text.toString().trim { it <= ' ' }
        crianca.dataNascimento = findViewById<MeuBebeDatePicker>(R.id.aniversarioDatePicker).dataUS

        if (TextUtils.isEmpty(findViewById<MeuBebeDatePicker>(R.id.aniversarioDppEditText).text.toString()))
        {
            crianca.dataNascimentoPrevista = ""
        }
        else {
            crianca.dataNascimentoPrevista = findViewById<MeuBebeDatePicker>(R.id.aniversarioDppEditText).dataUS
        }
        // genderIndex comes from the validateForm call made before saving.
        crianca.genero = (if (genderIndex == 1) TipoGenero.MASCULINO else TipoGenero.FEMININO).codigo
        val sangueSpinner = findViewById<Spinner>(R.id.sangueSpinner)
        val sangue = (sangueSpinner?.selectedItem as TipoSangue).codigo
        crianca.sangue = sangue

        val etMaternidade = findViewById<EditText>(R.id.maternidadeEditText)
        crianca.maternidade = etMaternidade.text.toString()

        crianca.horaNascimento = findViewById<MeuBebeTimePicker>(R.id.horaNascimentoTimePicker).text.toString()

        val parto = (findViewById<Spinner>(R.id.tiposDePartoSpinner).selectedItem as TipoParto).codigo
        crianca.parto = parto

        val quemRealizou = findViewById<EditText>(R.id.quemRealizouPartoEditText).text.toString()
        crianca.quemRealizouParto = quemRealizou

        // Stays null unless a new photo is set; used only to remove the old queue entry offline.
        var oldTimestamp: String? = null
        // When hasNewPhoto is set, a fresh timestamp gives the photo a new key. The file under the
        // old key is deleted and the current bitmap is saved under the new one. Otherwise the key,
        // and with it the stored file name, stays the same.
        if (hasNewPhoto) {
            oldTimestamp = savedTimestamp
            crianca.timestamp = System.currentTimeMillis().toString()
            ImageUtil.deleteImage(this.crianca?.id.toString() + oldTimestamp, this)
            ImageUtil.saveBitmap(photo, "${crianca.id}${crianca.timestamp}", this)
        } else {
            crianca.timestamp = savedTimestamp
        }
        // The record is saved with true here where createCrianca passes false; failures go to
        // helper.
        CriancaRepository.saveChild(crianca, true).addOnFailureListener(this, helper)
        val connected = ConnectivityChecker.isConnected(this)
        if (connected) {
            // photoChanged removes the stored photo on the server and the local file under the old
            // key, then resets the flag so a later save does not repeat it.
            if (photoChanged) {
                FirebaseUtil.deleteFotoAsync(crianca.id.toString())
                ImageUtil.deleteImage(this.crianca?.id.toString() + savedTimestamp, this)
                photoChanged = false
            }
            // A new photo is uploaded under the fresh key, and CriancaPhotoUploadCallback gets
            // savedTimestamp and the rebuilt child; without a new photo the save finishes at once.
            if (hasNewPhoto) {
                this.crianca?.id?.let {
                    uploadFileToFirebase(AppPrefs.getUserId(), "$it${crianca.timestamp}", crianca.id.toString(), true, CriancaPhotoUploadCallback(it, this, crianca, savedTimestamp))
                }
            } else {
                finishSave(crianca)
            }
        } else {
            if (hasNewPhoto) {
                // With a new photo offline, the queue entry is replaced: the new key is added
                // and the old-timestamp entry removed, using the same "<id><timestamp>==<id>"
                // format as createCrianca.
                AppPrefs(this).addToUploadQueue("${crianca.id}${crianca.timestamp}==${crianca.id}")
                AppPrefs(this).removeFromUploadQueue("${crianca.id}${oldTimestamp}==${crianca.id}")
            }
            // Offline, the server removal is queued by id instead, while the local file is still
            // removed now.
            if (photoChanged) {
                AppPrefs(this).addToDeleteQueue(crianca.id.toString())
                ImageUtil.deleteImage(this.crianca?.id.toString() + savedTimestamp, this)
                photoChanged = false
            }
            // Offline the summary opens right away; the queued entries wait in AppPrefs.
            finishSave(crianca)
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        val inflater = menuInflater
        inflater.inflate(R.menu.menu_edit, menu)
        // With no children the delete item is hidden; editing a shared child hides both save and
        // delete; adding a child hides delete; editing a child that is not shared shows both.
        if (hasNoChildren) {
            val item = menu.findItem(R.id.action_del)
            item.isVisible = false
        } else if (editing) {
            if (crianca?.isCompartilhado == true) {
                val item = menu.findItem(R.id.action_save)
                item.isVisible = false
                val item2 = menu.findItem(R.id.action_del)
                item2.isVisible = false
            }
        } else {
            val item = menu.findItem(R.id.action_del)
            item.isVisible = false
        }
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val id = item.itemId
        when (id) {
            R.id.action_save -> {
                // Invalid input leaves the screen as it is; validateForm has already shown the
                // reason.
                val canSave = validateForm()
                if (!canSave) {
                    return true
                }
                // Edits save at once, while a new child first needs the birth date confirmed,
                // since fillForm locks that date in edit mode.
                if (editing) {
                    try {
                        saveCrianca()
                    } catch (e: FileNotFoundException) {
                        Toast.makeText(this,
                                this@CriancaAddActivity.getString(R.string.erro_add_crianca),
                                Toast.LENGTH_LONG).show()
                    }
                } else {
                    showConfirmDialog("Confirma a data de nascimento " + findViewById<MeuBebeDatePicker>(R.id.aniversarioDatePicker).text + "?\nN\u00e3o ser\u00e1 mais poss\u00edvel editar.", this)
                }
            }
            R.id.action_del -> {
                showDeleteDialog()
            }
            android.R.id.home -> {
                onBackPressed()
                return true
            }
        }
        // Every item, handled or not, is reported as consumed.
        return true
    }

    private fun saveCrianca() {
        // Progress shown here is hidden by finishSave or by the offline branch of createCrianca.
        showProgress()
        if (editing) {
            // An update runs only when the current child has both an id and a timestamp; the
            // timestamp is the photo key part that updateCrianca may replace.
            crianca?.id?.let { criancaId ->
                crianca?.timestamp?.let { timestamp ->
                    updateCrianca(criancaId, timestamp)
                }
            }
        } else {
            createCrianca()
        }
    }

    private fun showConfirmDialog(message: String, context: Context) {
        val dialog = Dialog(context, R.style.cust_dialog)
        dialog.setContentView(R.layout.dialog_generico)
        val title = dialog.findViewById<TextView>(R.id.tituloTextView)
        // Only the message is shown; the title view is hidden.
        title.visibility = View.GONE
        val subTitle = dialog.findViewById<TextView>(R.id.subTituloTextView)
        subTitle.text = message
        val confirmBtn = dialog.findViewById<Button>(R.id.okButton)
        confirmBtn.setText(R.string.dialog_confirmo)
        // The confirm button's listener gets this activity and the dialog; the cancel button has
        // its own listener holding the dialog.
        confirmBtn.setOnClickListener(CriancaDialogClickListener(this, dialog))
        val cancelBtn = dialog.findViewById<Button>(R.id.cancelButton)
        cancelBtn.setText(R.string.dialog_nao)
        cancelBtn.setOnClickListener(DialogDismissListener(dialog))
        dialog.show()
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        if (requestCode == KEY_PERMISSION_READ_WRITE_CODE) {
            // An empty result array, as when the request is interrupted, counts as a denial.
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                showPhotoOptions()
            } else {
                val aDialog = AlertDialog.Builder(this)
                aDialog.setMessage("O app Meu Beb\u00ea precisa de acesso \u00e0 mem\u00f3ria (grava\u00e7\u00e3o de dados) de seu dispositivo.\nVoc\u00ea precisa permitir diretamente no seu Android, para isso v\u00e1 em Configura\u00e7\u00f5es > Aplicativos > Meu Beb\u00ea e modifique a permiss\u00e3o de acesso \u00e0 mem\u00f3ria.")
                aDialog.setTitle("Permiss\u00e3o necess\u00e1ria")
                aDialog.setPositiveButton("Entendi", ConfirmDialogClickListener.instance)
                val alertDialog = aDialog.create()
                alertDialog.show()
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, resultIntent: Intent?) {
        super.onActivityResult(requestCode, resultCode, resultIntent)
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                // foto da câmera, gravada em tempImagePath
                1 -> {
                    // Source and destination are the same file, so the crop overwrites the camera
                    // image in place; the 1:1 ratio gives a square photo.
                    val srcUri = Uri.fromFile(File(tempImagePath))
                    if (srcUri != null) {
                        val options = UCrop.Options()
                        options.setToolbarTitle("Cortar a foto")
                        options.setToolbarColor(ContextCompat.getColor(this, R.color.colorPrimary))

                        UCrop.of(srcUri, Uri.fromFile(File(tempImagePath)))
                            .withOptions(options)
                            .withAspectRatio(1f, 1f)
                            .start(this)
                    }
                }
                // foto da galeria
                2 -> if (resultIntent != null) {
                    // The gallery's picked Uri comes in data; a null data skips the crop step.
                    val data = resultIntent.data
                    letIfNotNull(data, CriancaPhotoCropLambda(data, this))
                }

                // UCrop reports back here with REQUEST_CROP; CriancaPhotoCropHandler receives the
                // result intent, and nothing runs when it is null.
                UCrop.REQUEST_CROP -> letIfNotNull(resultIntent, CriancaPhotoCropHandler(this, resultIntent))

            }
        }else if (resultCode == UCrop.RESULT_ERROR){
            // An error result from UCrop is only printed; no photo field changes.
            val resultError = UCrop.getError(resultIntent!!)
            resultError?.printStackTrace()
        }
    }

    /**
     * Runs f only for a non-null value.
     */
    fun <T : Any> letIfNotNull(value: T?, f: (T) -> Unit) {
        if (value != null) {
            f(value)
        }
    }

    /**
     * Accessors used by the listener classes, which cannot reach the private members directly.
     */
    internal fun checkStorage() = checkStoragePermission()
    internal fun saveCriancaOf() = saveCrianca()
    internal fun publishCrianca(crianca: CriancaParcelable) = loadChildren(crianca)
    internal fun finishSaveOf(crianca: CriancaParcelable) = finishSave(crianca)
    internal fun setHasNewPhoto(hasNewPhoto: Boolean) { this.hasNewPhoto = hasNewPhoto }
    internal fun setPhoto(photo: Bitmap?) { this.photo = photo }
    internal val tempImagePathOf get() = tempImagePath

    /**
     * The child's local traces: its photo file and its saved timers.
     */
    internal fun deleteCrianca(crianca: CriancaParcelable) {
        // Uses the same id+timestamp key as the saved photo, so the child's timestamp must be the
        // one the photo was stored under.
        ImageUtil.deleteImage("${crianca.id}${crianca.timestamp}", this)
        AppPrefs(this).clearChildState(crianca)
    }

    companion object {
        // Static-style accessors reached from the listener classes split out of this screen.
        internal fun checkStorageOf(activity: CriancaAddActivity) = activity.checkStoragePermission()
        internal fun requestStorageOf(activity: CriancaAddActivity) = activity.requestStoragePermission()
        internal fun hideKeyboardOf(activity: CriancaAddActivity) = activity.hideKeyboard()
        internal fun getCriancaOf(activity: CriancaAddActivity) = activity.crianca
        internal fun removeCriancaOf(activity: CriancaAddActivity, crianca: CriancaParcelable) = activity.removeCrianca(crianca)
        internal fun validateFormOf(activity: CriancaAddActivity) = activity.validateForm()
        internal fun finishSaveOf(activity: CriancaAddActivity, crianca: CriancaParcelable) = activity.finishSave(crianca)
        internal fun publishCrianca(activity: CriancaAddActivity, crianca: CriancaParcelable) = activity.publishCrianca(crianca)
        internal fun getTempImagePathOf(activity: CriancaAddActivity) = activity.tempImagePath
        /**
         * These setters are how photo choices made in the listener classes reach createCrianca and
         * updateCrianca.
         */
        internal fun setPhoto(activity: CriancaAddActivity, photo: Bitmap?) { activity.photo = photo }
        internal fun setPhotoChanged(activity: CriancaAddActivity, changed: Boolean) { activity.photoChanged = changed }
        internal fun setHasNewPhoto(activity: CriancaAddActivity, hasNewPhoto: Boolean) { activity.hasNewPhoto = hasNewPhoto }

        /**
         * Intent extra names; a caller must use the same keys to pass edit mode and the child.
         */
        private const val KEY_CRIANCA_EDITANDO = "crianca_editando"
        private const val KEY_CRIANCA_PARCELABLE = "crianca_parcelable"
        /**
         * Request code shared by requestStoragePermission and onRequestPermissionsResult.
         */
        private const val KEY_PERMISSION_READ_WRITE_CODE = 12345
    }

}
