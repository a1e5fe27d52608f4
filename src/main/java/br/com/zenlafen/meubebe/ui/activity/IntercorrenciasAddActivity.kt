/*
 * An Android screen to create or edit an "intercorrência" record for a child. It covers a
 * description, a date, a treatment, a fever switch, comments and up to three square-cropped
 * photos, plus a separate dialog for a fever reading with medicine and dose. The child and the
 * optional existing record come from the intent. populateFields fills the form and loads saved
 * photos, and the thumbnails in listaFotosView are the list of photos the record holds. New photos
 * go from the permission request to the camera or gallery, then through UCrop into one temp file,
 * then onto a thumbnail. On save, unsaved thumbnails are written out and uploaded or queued. The
 * record is persisted either at once or, when new photos are uploading, once decrementAndSave has
 * counted photoCount down to zero.
 */
package br.com.zenlafen.meubebe.ui.activity

import android.Manifest
import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.text.TextUtils
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.Window
import android.widget.ArrayAdapter
import android.widget.AutoCompleteTextView
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.Spinner
import android.widget.Switch
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.Toolbar
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

import br.com.zenlafen.meubebe.R
import br.com.zenlafen.meubebe.app.MeuBebeActivity
import br.com.zenlafen.meubebe.model.BulaRemedioItem
import br.com.zenlafen.meubebe.model.CriancaParcelable
import br.com.zenlafen.meubebe.model.IntercorrenciaParcelable
import br.com.zenlafen.meubebe.model.TipoDosagem
import br.com.zenlafen.meubebe.ui.component.DecimalFormatWatcher
import br.com.zenlafen.meubebe.ui.component.MeuBebeDatePicker
import br.com.zenlafen.meubebe.ui.component.MeuBebeTimePicker

import app.generated.ViewIds
import app.sync.IntercorrenciaRepository
import app.sync.MeuBebeUris
import app.ui.adapter.RemediosAdapter
import app.util.AnalyticsTracker
import app.util.AppPrefs
import app.util.ConnectivityChecker
import app.util.DateUtils
import app.util.FirebaseUtil
import app.util.ImageUtil

import com.crashlytics.android.Crashlytics
import com.google.android.material.textfield.TextInputEditText
import com.yalantis.ucrop.UCrop

import app.util.ImageSourceListener
import com.bumptech.glide.Glide

import org.apache.commons.lang3.mutable.MutableInt

import java.io.File
import java.io.FileNotFoundException
import java.util.ArrayList
import java.util.Date

/**
 * The record is edited in place when one was passed in; otherwise persistIntercorrencia creates it
 * on the first save. Editing is switched off when the child's isCompartilhado is true.
 */
class IntercorrenciasAddActivity : MeuBebeActivity() {
    /**
     * Null until a record is passed in or the first persist creates one; the options menu and
     * populateFields treat null as a new record.
     */
    internal var intercorrencia: IntercorrenciaParcelable? = null
    /**
     * Only read by persistIntercorrencia, which deletes these images and clears the list when a
     * save happens offline.
     */
    internal var photoPaths: MutableList<String> = ArrayList()
    /**
     * Counts photos cropped in this session: REQUEST_CROP increments it and decrementAndSave
     * counts it down during upload. Zero at save time means no new photo needs uploading.
     */
    internal val photoCount = MutableInt(0)
    /**
     * A single fixed file that both crop paths use as output, and for the camera also as input, so
     * each new photo overwrites the previous one before it is decoded.
     */
    private var tempImagePath: String = ""
    internal var isNew = false

    override val userKey: String = "intercorrencias"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.intercorrencias_add_activity)
        setupToolbar()

        // Both extras are optional; a missing record extra leaves intercorrencia null and the
        // screen in create mode.
        crianca = intent.getParcelableExtra("crianca_parcelable")
        intercorrencia = intent.getParcelableExtra("intercorrencias_parcelable")
        isNew = intercorrencia == null

        setupListeners()
        // Reset before populateFields so thumbnails loaded from the record are not counted as new
        // uploads.
        photoPaths = ArrayList()
        photoCount.value = 0
        populateFields()
        // Runs after populateFields so the label and add button reflect the saved photos already
        // added to listaFotosView.
        updatePhotoCount()

        // Set last because it is only read later, in onActivityResult.
        val dir = getExternalFilesDir(Environment.DIRECTORY_PICTURES)
        tempImagePath = dir.absolutePath + "/" + "temp_image.png"
    }

    private fun setupToolbar() {
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        toolbar.setContentInsetsAbsolute(0, 0)
        toolbar.setTitle(R.string.title_intercorrencias)
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
    }

    private fun setupListeners() {
        val adicionarFotoButton = findViewById<AppCompatButton>(ViewIds.adicionarFotoButton)
        adicionarFotoButton.setOnClickListener(AddFotoClickListener(this))

        bindEditTextFocusIcon(
                findViewById(ViewIds.comentariosEditText),
                null,
                findViewById(ViewIds.comentariosImageView))

        bindEditTextFocusIcon(
                findViewById(ViewIds.tratamentoTextView),
                null,
                findViewById(ViewIds.tratamentoImageView))

        bindEditTextFocusIcon(
                findViewById(ViewIds.descricaoEditText),
                null,
                findViewById(ViewIds.oQueHouveImageView))

        bindSwitch(findViewById(ViewIds.febreSwitch))
    }

    /**
     * Menu visibility rules. For a shared child, save and delete are both hidden. For an unshared
     * child, only delete is hidden while the record is new or has id 0. When the child or its
     * isCompartilhado is null, both items stay visible.
     */
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        val inflater = menuInflater
        inflater.inflate(R.menu.menu_edit, menu)

        val crianca = this.crianca
        if (crianca != null && crianca.isCompartilhado != null) {
            val compartilhado = crianca.isCompartilhado as Boolean
            if (compartilhado) {
                menu.findItem(R.id.action_save).isVisible = false
                menu.findItem(R.id.action_del).isVisible = false
            } else if (intercorrencia == null || intercorrencia!!.id == 0L) {
                menu.findItem(R.id.action_del).isVisible = false
            }
        }
        return true
    }

    /**
     * Returns true for every item, including ids it does not handle.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> onBackPressed()

            // A FileNotFoundException thrown while writing or uploading photos is reported with a
            // toast. Progress is hidden here because saveIntercorrencia already showed it.
            R.id.action_save -> try {
                saveIntercorrencia()
            } catch (e: FileNotFoundException) {
                Toast.makeText(this, getString(R.string.erro_add_intercorrencia), Toast.LENGTH_LONG).show()
                hideProgress()
            }

            R.id.action_del -> {
                val uri = MeuBebeUris.procedimentoMedicoUri
                // Deletion uses the procedimentoMedicoUri and only runs when the record exists
                // with an id.
                intercorrencia?.id?.let { showDeleteDialog("Apagar a intercorrência?", uri, it, this) }
            }
        }
        return true
    }

    /**
     * Counts the thumbnails currently in listaFotosView, not the photoCount field, so saved and
     * newly cropped photos both count. Example: 2 thumbnails gives "2/3 fotos" and a visible add
     * button; a third hides the button, which caps the list at 3. Visibility is left untouched
     * when the child or its isCompartilhado is null.
     */
    internal fun updatePhotoCount() {
        val listaFotos = findViewById<LinearLayout>(ViewIds.listaFotosView)
        val photoCount = listaFotos.childCount

        (findViewById<View>(ViewIds.qtdeFotosTextView) as TextView).text = String.format("%d/3 fotos", photoCount)

        crianca?.apply {
            if (isCompartilhado != null) {
                val compartilhado = isCompartilhado as Boolean
                if (compartilhado) {
                    findViewById<View>(ViewIds.adicionarFotoButton).visibility = View.GONE
                } else if (photoCount <= 2) {
                    findViewById<View>(ViewIds.adicionarFotoButton).visibility = View.VISIBLE
                } else {
                    findViewById<View>(ViewIds.adicionarFotoButton).visibility = View.GONE
                }
            }
        }
    }

    /**
     * When the current record has a non-empty foto1, its photo names are removed both remotely (or
     * queued for removal when offline) and from local image storage.
     */
    override fun onSetup() {
        if (intercorrencia != null && !TextUtils.isEmpty(intercorrencia?.foto1)) {
            AnalyticsTracker.logMessage("Removendo fotos da intercorrência #" + intercorrencia?.id)

            val fotos: List<String>? = intercorrencia?.getFotos()
            if (fotos != null) {
                deletePhotos(fotos)
                ImageUtil.deleteImages(fotos, this)
            }
        }
    }

    /**
     * Request code 12345 is the one onRequestPermissionsResult matches.
     */
    internal fun requestStoragePermission() {
        ActivityCompat.requestPermissions(this, arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE), 12345)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        when (requestCode) {
            // An empty result array, as when the request is interrupted, is handled like a denial:
            // a dialog explains how to grant storage access in the system settings and offers no
            // action.
            12345 -> if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                showPhotoSourceDialog()
            } else {
                val builder = AlertDialog.Builder(this)
                builder.setMessage("O app Meu Bebê precisa de acesso à memória (gravação de dados) de seu dispositivo.\nVocê precisa permitir diretamente no seu Android, para isso vá em Configurações > Aplicativos > Meu Bebê e modifique a permissão de acesso à memória.")
                builder.setTitle("Permissão necessária")
                builder.setPositiveButton("Entendi") { _, _ -> }
                val dialog = builder.create()
                dialog.show()
            }
        }
    }

    /**
     * Two passes. The first disables every input for a shared child. The second copies the record
     * into the form and builds one thumbnail per saved photo, each carrying its stored name so the
     * save step will not re-upload it.
     */
    private fun populateFields() {
        crianca?.apply {
            if (isCompartilhado != null) {
                val compartilhado = isCompartilhado as Boolean
                if (compartilhado) {
                    findViewById<TextInputEditText>(ViewIds.descricaoEditText).isEnabled = false
                    findViewById<MeuBebeDatePicker>(ViewIds.dataDatePicker).isEnabled = false
                    findViewById<TextInputEditText>(ViewIds.tratamentoTextView).isEnabled = false
                    findViewById<Switch>(ViewIds.febreSwitch).isEnabled = false
                    findViewById<TextInputEditText>(ViewIds.comentariosEditText).isEnabled = false
                }
            }
        }

        if (intercorrencia != null) {
            findViewById<TextInputEditText>(ViewIds.descricaoEditText).setText(intercorrencia?.descricao)
            findViewById<MeuBebeDatePicker>(ViewIds.dataDatePicker).setText(DateUtils.toBrDate(this.intercorrencia?.data))
            findViewById<TextInputEditText>(ViewIds.tratamentoTextView).setText(intercorrencia?.tratamento)
            findViewById<Switch>(ViewIds.febreSwitch).isChecked = intercorrencia?.febre!!
            if (intercorrencia?.febre!!) {
                val switch = findViewById<Switch>(ViewIds.febreSwitch)
                switch.setTextColor(ContextCompat.getColor(this, R.color.colorAccent))
            }
            findViewById<TextInputEditText>(ViewIds.comentariosEditText).setText(intercorrencia?.comentarios)

            // foto1 is the "-----"-joined list written by saveIntercorrencia; getFotos turns it
            // back into names.
            if (!TextUtils.isEmpty(intercorrencia?.foto1)) {
                for (foto in intercorrencia?.getFotos()!!) {
                    val imageView = ImageViewDecorator(this, this, foto)

                    // Usa a foto local quando existe; senão baixa do armazenamento remoto
                    val file = ImageUtil.findImageFile(this, foto)
                    // A local copy is preferred. Otherwise the bytes are fetched from Firebase
                    // storage: through the child owner's uid (usuarioCrianca) for a shared child,
                    // or from the user's own storage otherwise. Nothing is loaded when
                    // isCompartilhado is null.
                    if (file != null && file.exists()) {
                        Glide.with(this).load(file).into(imageView)
                    } else {
                        crianca?.apply {
                            if (isCompartilhado != null) {
                                val compartilhado = isCompartilhado as Boolean
                                if (compartilhado) {
                                    val uid = if (crianca?.usuarioCrianca != null) crianca?.usuarioCrianca else ""
                                    FirebaseUtil.getSharedFotoBytes(uid!!, foto).addOnSuccessListener(PhotoUploadListener<Any>(this@IntercorrenciasAddActivity, foto, imageView))
                                } else {
                                    FirebaseUtil.getFotoBytes(foto).addOnSuccessListener(AvatarUploadListener<Any>(this@IntercorrenciasAddActivity, foto, imageView))
                                }
                            }
                        }
                    }

                    // Saved photos open showPhotoPreview through this listener, while newly
                    // cropped ones use the bitmap preview.
                    imageView.setOnClickListener(IntercorrenciaClickListener(this, imageView))
                    val listaFotos = findViewById<LinearLayout>(ViewIds.listaFotosView)
                    listaFotos.addView(imageView)
                    // Layout params are only available after addView, because LinearLayout assigns
                    // default params to a child added without any, so the size is set afterwards.
                    val params = imageView.layoutParams
                    params.height = resources.getDimensionPixelSize(R.dimen.intercorrencia_foto_tamanho)
                    params.width = resources.getDimensionPixelSize(R.dimen.intercorrencia_foto_tamanho)
                }
            }
        }
    }

    /**
     * After validation, every thumbnail is walked in order. Those without a stored name are new
     * and get written out under a generated name, then uploaded at once when online or added to
     * the upload queue. Every name, old or new, is appended to the shared fotos builder.
     */
    private fun saveIntercorrencia() {
        if (!validate()) return
        showProgress()
        hideKeyboard()

        val fotos = StringBuilder("")
        val listaFotos = findViewById<LinearLayout>(ViewIds.listaFotosView)
        val childCount = listaFotos.childCount
        // Read before the loop: true when no photo was cropped in this session, so nothing is
        // uploaded online.
        var hasNoPhotoCached = photoCount.value == 0
        for (i in 0 until childCount) {
            if (listaFotos == null) break

            // Every child added to listaFotosView, in populateFields and in the crop result, is an
            // ImageViewDecorator.
            val view = listaFotos.getChildAt(i) as ImageViewDecorator

            var fileName = view.getFotoPath()
            if (fileName == null) {
                // Index plus child id plus current millis. Example: index 0, child id 7, millis
                // 1000 gives "0_intercorrencia_71000".
                fileName = i.toString() + "_" +
                        "intercorrencia" + "_" + this.crianca?.id + System.currentTimeMillis()
                ImageUtil.saveViewAsImage(view, fileName, this)

                if (ConnectivityChecker.isOnline(this@IntercorrenciasAddActivity)) {
                    // The upload listener shares the same fotos builder that this loop keeps
                    // appending to.
                    uploadFile(fileName, true, FotoUploadStateListener(this, fotos))
                } else {
                    val sp = AppPrefs(this)
                    sp.addToUploadQueue(fileName)
                }
            }

            // Each name is followed by the separator. Example: two photos "a" and "b" give
            // "a-----b-----"; handleSaveError splits on the same separator.
            fotos.append(fileName).append("-----")
        }

        // Com fotos novas e conexão, o registro é salvo após os uploads
        if (hasNoPhotoCached || !ConnectivityChecker.isOnline(this@IntercorrenciasAddActivity))
            // Persisted right away when there is nothing to upload or the device is offline.
            // Otherwise persistence is left to decrementAndSave reaching zero.
            persistIntercorrencia(fotos)
    }

    /**
     * The item order (camera, then gallery) is what ImageSourceListener receives.
     */
    internal fun showPhotoSourceDialog() {
        val items = arrayOf<CharSequence>(getString(R.string.image_util_camera), getString(R.string.image_util_galeria))
        val dialogBuilder = AlertDialog.Builder(this)
        dialogBuilder.setTitle(getString(R.string.image_util_add_foto))
        dialogBuilder.setItems(items, ImageSourceListener(items, this))
        dialogBuilder.show()
    }

    /**
     * Synchronized on the activity. Only the call that brings the counter exactly to zero
     * persists. Example: counter 2, the first call leaves 1, the second reaches 0 and saves with
     * the full fotos builder.
     */
    @Synchronized
    internal fun decrementAndSave(
            mi: MutableInt,
            fotosInicial: StringBuilder
    ) {
        mi.decrement()
        if (mi.value == 0) persistIntercorrencia(fotosInicial)
    }

    @Synchronized
    internal fun handleSaveError(exception: Exception, fotos: String) {
        Crashlytics.logException(exception)
        Toast.makeText(this@IntercorrenciasAddActivity,
                "Ocorreu um erro. Por favor, tente novamente.",
                Toast.LENGTH_LONG).show()

        val fotosArr = fotos.split("-----".toRegex())
                .dropLastWhile { it.isEmpty() }
                .toTypedArray()
        deletePhotos(listOf(*fotosArr))
        hideProgress()
    }

    /**
     * A new record takes serverTime as its id. Every form field is then copied in, trimmed where
     * it is text, with the date in the picker's US format, the joined photo names in foto1 and the
     * current child attached.
     */
    private fun persistIntercorrencia(fotos: StringBuilder) {
        if (intercorrencia == null) {
            intercorrencia = IntercorrenciaParcelable()
            intercorrencia?.id = serverTime
        }

        this.intercorrencia?.apply {
            descricao = findViewById<TextInputEditText>(ViewIds.descricaoEditText).text.toString().trim()
        }

        intercorrencia?.apply {
            tratamento = findViewById<TextInputEditText>(ViewIds.tratamentoTextView).text.toString().trim()
        }

        intercorrencia?.apply {
            febre = findViewById<Switch>(ViewIds.febreSwitch).isChecked
        }

        intercorrencia?.apply {
            data = findViewById<MeuBebeDatePicker>(ViewIds.dataDatePicker).getDataUS()
        }

        intercorrencia?.apply {
            this.foto1 = fotos.toString()
        }

        intercorrencia?.apply {
            comentarios = findViewById<TextInputEditText>(ViewIds.comentariosEditText).text.toString().trim()
        }

        intercorrencia?.apply {
            this.crianca = this@IntercorrenciasAddActivity.crianca
        }

        // Failure goes to IntercorrenciaFotoFailureListener with the photo names. Success goes to
        // IntercorrenciasSaveSuccessListener.
        IntercorrenciaRepository.saveIntercorrencia(intercorrencia!!)
                .addOnFailureListener(IntercorrenciaFotoFailureListener(this, fotos))
                .addOnSuccessListener(IntercorrenciasSaveSuccessListener(this))
        // Offline, the activity does not wait for the task. It clears photoPaths, hides progress
        // and leaves the screen straight away.
        if (!ConnectivityChecker.isOnline(this)) {
            ImageUtil.deleteImages(photoPaths, this)
            deletePhotos(photoPaths)
            photoPaths.clear()
            hideProgress()
            onBackPressed()
        }
    }

    /**
     * The checks run in a fixed order and only the first failure shows a snackbar and gets focus.
     * The order is: empty description, empty date, a date after now, then a date before the
     * child's birth. A date that does not parse leniently skips the last two checks.
     */
    private fun validate(): Boolean {
        var focusToView: View? = null
        var isValid = true

        val dataBr: Date? = DateUtils.parseDateLenient(
                        findViewById<MeuBebeDatePicker>(ViewIds.dataDatePicker)
                                .text
                                .toString()
        )
        val dataAtual = Date()
        val dataNascimento: Date? = DateUtils.parseDateLenient(crianca?.dataNascimento)

        val descricao = findViewById<TextInputEditText>(ViewIds.descricaoEditText).text.toString()
        if (TextUtils.isEmpty(descricao)) {
            isValid = false
            val descricaoMsg = getString(R.string.interc_valid_descricao_obrigatorio)
            showSnackbar(descricaoMsg)
            focusToView = findViewById(ViewIds.descricaoEditText)
        } else if (TextUtils.isEmpty(findViewById<MeuBebeDatePicker>(ViewIds.dataDatePicker).text.toString())) {
            isValid = false
            val dataMsg = getString(R.string.interc_valid_data_obrigatoria)
            showSnackbar(dataMsg)
            focusToView = findViewById(ViewIds.dataDatePicker)
        } else if (dataBr != null && dataBr.after(dataAtual)) {
            isValid = false
            val dataMsg = getString(R.string.data_futura)
            showSnackbar(dataMsg)
            focusToView = findViewById(ViewIds.dataDatePicker)
        } else if (dataBr != null && dataNascimento != null && dataBr.before(dataNascimento)) {
            isValid = false
            val dataMsg = getString(R.string.interc_valid_anterior_nascimento)
            showSnackbar(dataMsg)
            focusToView = findViewById(ViewIds.dataDatePicker)
        }

        if (!isValid && focusToView != null) {
            focusToView.requestFocus()
        }

        return isValid
    }

    /**
     * Only RESULT_OK is handled. Camera (1) and gallery (2) results both start a 1:1 UCrop whose
     * output is tempImagePath, and the crop result turns that file into a thumbnail.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, resultIntent: Intent?) {
        super.onActivityResult(requestCode, resultCode, resultIntent)
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                // Nova foto tirada por camera
                1 -> {
                    // For the camera, the temp file is both crop source and destination, so the
                    // cropped image replaces the captured one.
                    val destinationUri = Uri.fromFile(File(tempImagePath))
                    destinationUri?.apply {
                        val options = UCrop.Options().apply {
                            setToolbarTitle("Cortar a foto")
                            setToolbarColor(ContextCompat.getColor(this@IntercorrenciasAddActivity, R.color.colorPrimary))
                        }
                        UCrop.of(this, Uri.fromFile(File(tempImagePath)))
                                .withOptions(options)
                                .withAspectRatio(1f, 1f)
                                .start(this@IntercorrenciasAddActivity)
                    }

                }
                // Foto selecionada da galeria
                2 -> {
                    // A gallery result without data starts no crop.
                    val sourceUri: Uri? = resultIntent?.data
                    sourceUri?.apply {
                        val options = UCrop.Options().apply {
                            setToolbarTitle("Cortar a foto")
                            setToolbarColor(ContextCompat.getColor(this@IntercorrenciasAddActivity, R.color.colorPrimary))
                        }
                        UCrop.of(this, Uri.fromFile(File(tempImagePath)))
                                .withOptions(options)
                                .withAspectRatio(1f, 1f)
                                .start(this@IntercorrenciasAddActivity)
                    }

                }

                UCrop.REQUEST_CROP -> {
                    val bitmap = BitmapFactory.decodeFile(tempImagePath)
                    // A null path marks the thumbnail as a new photo that saveIntercorrencia must
                    // write out and upload.
                    val imageView = ImageViewDecorator(this, this, null)
                    imageView.setImageBitmap(bitmap)
                    imageView.setOnClickListener(IntercorrenciasThumbnailClickListener(this, bitmap, imageView))
                    val listaFotos = findViewById<LinearLayout>(ViewIds.listaFotosView)
                    listaFotos.addView(imageView)

                    // Counted here and not in updatePhotoCount, since this field tracks only
                    // uploads pending from this session.
                    photoCount.increment()
                    val params = imageView.layoutParams
                    params.height = resources.getDimensionPixelSize(R.dimen.intercorrencia_foto_tamanho)
                    params.width = resources.getDimensionPixelSize(R.dimen.intercorrencia_foto_tamanho)
                    updatePhotoCount()
                }
            }
        }
    }

    /**
     * A null or empty list does nothing. Online, each name is deleted asynchronously; offline,
     * each is added to the delete queue in AppPrefs.
     */
    internal fun deletePhotos(fotos: List<String>?) {
        if (fotos != null && fotos.isNotEmpty()) {
            if (ConnectivityChecker.isOnline(this)) {
                for (path in fotos) {
                    FirebaseUtil.deleteFotoAsync(path)
                }
            } else {
                val sp = AppPrefs(this)
                for (foto in fotos) {
                    sp.addToDeleteQueue(foto)
                }
            }
        }
    }

    /**
     * Builds the fever-reading dialog. The save listener receives the time, temperature, dose,
     * medicine name, dose type and comment views. The medicine field autocompletes from a resource
     * array after 2 typed characters.
     */
    internal fun showTemperatureDialog() {
        val alertDialog = Dialog(this, R.style.cust_dialog)
        alertDialog.setContentView(R.layout.temperatura_add_dialog)

        val cancel = alertDialog.findViewById<Button>(R.id.cancelButton)
        val save = alertDialog.findViewById<Button>(R.id.okButton)
        val temperatura = alertDialog.findViewById<EditText>(R.id.temperaturaEditText)
        val dosagem = alertDialog.findViewById<EditText>(R.id.dosagemEditText)
        val tipoDosagem = alertDialog.findViewById<Spinner>(R.id.tipoDosagemSpinner)
        val nome = alertDialog.findViewById<AutoCompleteTextView>(R.id.nomeRemedioAutoComplete)
        val data = alertDialog.findViewById<MeuBebeDatePicker>(R.id.dataDatePicker)
        val hora = alertDialog.findViewById<MeuBebeTimePicker>(R.id.horaTimePicker)
        val comentarios = alertDialog.findViewById<EditText>(R.id.comentariosEditText)

        setupDosagemSpinner(tipoDosagem)

        cancel.setOnClickListener(DialogCancelClickListener(this, alertDialog))
        save.setOnClickListener(IntercorrenciaSaveClickListener(this, hora, temperatura, dosagem, nome, tipoDosagem, comentarios))
        val remedios = resources.getStringArray(R.array.remedios_array_medicinanet)

        val items = ArrayList<BulaRemedioItem>()
        for (remedio in remedios) {
            // Each array entry must hold at least two comma-separated parts; the first two become
            // the BulaRemedioItem.
            val item = remedio.split(",".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
            items.add(BulaRemedioItem(item[0], item[1]))
        }
        val adapter = RemediosAdapter(this, items)
        nome.setAdapter<RemediosAdapter>(adapter)
        nome.threshold = 2
        nome.onItemClickListener = RemedioNomeItemClickListener(this@IntercorrenciasAddActivity)

        temperatura.addTextChangedListener(DecimalFormatWatcher(temperatura))

        val temperaturaLbl = alertDialog.findViewById<TextView>(R.id.lbl_temperatura)
        val celsiusLbl = alertDialog.findViewById<TextView>(R.id.lbl_celsius)

        temperatura.onFocusChangeListener = IntercorrenciaFocusListener(this@IntercorrenciasAddActivity, temperaturaLbl, celsiusLbl)

        val nomeIcon = alertDialog.findViewById<ImageView>(R.id.ic_remedios)
        nome.onFocusChangeListener = IntercorrenciasRemedioFocusListener(this@IntercorrenciasAddActivity, nomeIcon)

        val dosagemLbl = alertDialog.findViewById<TextView>(R.id.dosagemTextView)
        dosagem.onFocusChangeListener = IntercorrenciasTextFocusListener(this@IntercorrenciasAddActivity, dosagemLbl)

        // Skipped while the activity is finishing, since showing a dialog over a finishing window
        // can throw.
        if (!isFinishing) {
            alertDialog.show()
        }
    }

    /**
     * Lists every TipoDosagem value in declaration order, each shown through its toString.
     */
    private fun setupDosagemSpinner(spinner: Spinner) {
        val dosagensList = TipoDosagem.values().toMutableList()
        val dataAdapter = ArrayAdapter(this, android.R.layout.simple_spinner_item, dosagensList)
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        spinner.adapter = dataAdapter
        spinner.onItemSelectedListener = IntercorrenciasSpinnerListener(this@IntercorrenciasAddActivity)
    }

    /**
     * Shows the thumbnail's current drawable full size. The delete button is hidden for a shared
     * child.
     */
    internal fun showPhotoPreview(imageView: ImageView) {
        val alertDialog = Dialog(this, R.style.cust_dialog)
        alertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        alertDialog.setContentView(R.layout.image_preview)

        val imagemCustom = alertDialog.findViewById<ImageView>(R.id.foto)
        imagemCustom.setImageDrawable(imageView.drawable)
        val apagar = alertDialog.findViewById<Button>(R.id.apagarButton)
        apagar.setOnClickListener(FotoRemoveClickListener(this, imageView, alertDialog))
        crianca?.apply {
            if (isCompartilhado != null) {
                val compartilhado = isCompartilhado as Boolean
                if (compartilhado)
                    apagar.visibility = View.GONE
            }
        }

        val cancelar = alertDialog.findViewById<ImageView>(R.id.fecharImageView)
        cancelar.setOnClickListener(DismissClickListener(alertDialog))

        alertDialog.show()
    }

    /**
     * The bitmap preview for newly cropped photos. Unlike showPhotoPreview, it does not hide the
     * delete button for a shared child.
     */
    internal fun showBitmapPreview(bitmap: Bitmap, imageView: ImageView) {
        val alertDialog = Dialog(this, R.style.cust_dialog)
        alertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        alertDialog.setContentView(R.layout.image_preview)

        val imagemCustom = alertDialog.findViewById<ImageView>(R.id.foto)
        imagemCustom.setImageBitmap(bitmap)
        val apagar = alertDialog.findViewById<Button>(R.id.apagarButton)
        apagar.setOnClickListener(RemovePhotoClickListener(this, imageView, alertDialog))

        val cancelar = alertDialog.findViewById<ImageView>(R.id.fecharImageView)
        cancelar.setOnClickListener(DismissDialogListener(alertDialog))

        alertDialog.show()
    }

    /**
     * An image view that remembers the stored photo name. It is null for photos cropped in this
     * session, and that is how saveIntercorrencia tells new photos from saved ones.
     */
    internal class ImageViewDecorator(private val activity: IntercorrenciasAddActivity, context: Context, private val fotoPath: String?) : AppCompatImageView(context) {

        fun getFotoPath(): String? {
            return fotoPath
        }
    }

    // The id of the fever reading saved from the dialog, taken like any new record's.
    internal fun getIdValue(): Long = serverTime

    // Shown while the fever dialog is filled in; onBackPressed hides it again.
    internal fun showLoading() = showProgress()

    // After a save the progress goes away, also when the fever dialog stays open.
    internal fun hideSaveProgress() = hideProgress()

    companion object {
        // Forwards to the instance's synchronized handleSaveError.
        fun reportSaveError(activity: IntercorrenciasAddActivity, exception: Exception, fotos: String) = activity.handleSaveError(exception, fotos)
    }
}
