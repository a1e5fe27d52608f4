/*
 * Shows twenty tooth image views and lets the user view, date, comment on or delete the record for
 * each tooth in a dialog. onCreate reads crianca from the intent and asks DenteRepository to load
 * the teeth, passing a DentesCallback bound to this activity. The companion and the call* wrappers
 * give other classes access to dentes, hideAllTeeth, setToothClickListeners, showToothDialog and
 * initAds. A tooth's view and dialog are matched to its record by comparing the record's nome with
 * a ToothName rotulo. selectedDente, set each time a dialog opens, decides which tooth fades in on
 * the next redraw.
 */
package br.com.zenlafen.meubebe.ui.activity

import android.app.Dialog
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.view.Window
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.widget.Toolbar

import br.com.zenlafen.meubebe.R
import br.com.zenlafen.meubebe.app.MeuBebeActivity
import br.com.zenlafen.meubebe.model.DenteParcelable
import br.com.zenlafen.meubebe.ui.activity.MarcarDentesActivity.ToothName.*
import br.com.zenlafen.meubebe.ui.component.MeuBebeDatePicker

import app.sync.DenteRepository
import app.util.DateUtils


class MarcarDentesActivity : MeuBebeActivity() {

    /**
     * Stays null until setDentes assigns it and holds the records loaded for crianca. hideAllTeeth
     * and showToothDialog both read it with !!, so either one throws NullPointerException if it
     * runs while dentes is still null.
     */
    internal var dentes : ArrayList<DenteParcelable>? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.marcar_dentes_activity)
        setupToolbar()
        // crianca is read before the load call because loadTeeth receives it, and showToothDialog
        // later checks its isCompartilhado flag.
        crianca = intent.getParcelableExtra("crianca_parcelable")
        // The loaded records reach this activity only through DentesCallback(this). Nothing in
        // onCreate assigns dentes or wires the tooth views itself.
        DenteRepository.loadTeeth(DentesCallback(this), crianca)
    }

    /**
     * Attaches one listener object to each tooth view, each built with this activity. The listener
     * class names follow no single pattern, so each pairing must be checked by eye; a swapped pair
     * would give a view the other tooth's listener.
     */
    internal fun setToothClickListeners() {
        incisivoCentralInferiorDireito.setOnClickListener(IncisivoCentralInferiorDireitoClickListener(this))
        incisivoCentralInferiorEsquerdo.setOnClickListener(IncisivoCentralInferiorEsquerdoClickListener(this))
        incisivoLateralInferiorDireito.setOnClickListener(IncisivoLateralInferiorDireitoClickListener(this))
        incisivoLateralInferiorEsquerdo.setOnClickListener(MarcarDentesIncisivoLateralInferiorEsquerdoListener(this))
        caninoInferiorDireito.setOnClickListener(MarcarDentesCaninoInferiorDireitoListener(this))
        caninoInferiorEsquerdo.setOnClickListener(MarcarDentesCaninoInferiorEsquerdoListener(this))
        primeiroMolarInferiorDireito.setOnClickListener(MarcarDentesPrimeiroMolarInferiorDireitoListener(this))
        primeiroMolarInferiorEsquerdo.setOnClickListener(FirstLowerLeftMolarClickListener(this))
        segundoMolarInferiorDireito.setOnClickListener(SecondLowerRightMolarClickListener(this))
        segundoMolarInferiorEsquerdo.setOnClickListener(MarcarDentesMolarClickListener(this))

        incisivoCentralSuperiorDireito.setOnClickListener(IncisivoCentralDireitoClickListener(this))
        incisivoCentralSuperiorEsquerdo.setOnClickListener(IncisivoCentralEsquerdoClickListener(this))
        incisivoLateralSuperiorDireito.setOnClickListener(IncisivoLateralDireitoClickListener(this))
        incisivoLateralSuperiorEsquerdo.setOnClickListener(IncisivoLateralEsquerdoClickListener(this))
        caninoSuperiorDireito.setOnClickListener(MarcarDentesCaninoSuperiorDireitoListener(this))
        caninoSuperiorEsquerdo.setOnClickListener(MarcarDentesCaninoSuperiorEsquerdoListener(this))
        primeiroMolarSuperiorDireito.setOnClickListener(MarcarDentesPrimeiroMolarSuperiorDireitoListener(this))
        primeiroMolarSuperiorEsquerdo.setOnClickListener(MarcarDentesPrimeiroMolarSuperiorEsquerdoListener(this))
        segundoMolarSuperiorDireito.setOnClickListener(MarcarDentesSegundoMolarSuperiorDireitoListener(this))
        segundoMolarSuperiorEsquerdo.setOnClickListener(SegundoMolarSuperiorEsquerdoClickListener(this))
    }

    internal var lastDente : DenteParcelable? = null

    // Hides every tooth, then shows again the ones already recorded
    internal fun hideAllTeeth() {

        // Alpha 0 only makes a view invisible. It stays in the layout and still receives clicks,
        // so teeth with no record can still be tapped.
        incisivoCentralInferiorDireito.alpha = 0F
        incisivoCentralInferiorEsquerdo.alpha = 0F

        incisivoLateralInferiorDireito.alpha = 0F
        incisivoLateralInferiorEsquerdo.alpha = 0F

        caninoInferiorDireito.alpha = 0F
        caninoInferiorEsquerdo.alpha = 0F

        primeiroMolarInferiorDireito.alpha = 0F
        primeiroMolarInferiorEsquerdo.alpha = 0F

        segundoMolarInferiorDireito.alpha = 0F
        segundoMolarInferiorEsquerdo.alpha = 0F

        incisivoCentralSuperiorDireito.alpha = 0F
        incisivoCentralSuperiorEsquerdo.alpha = 0F

        incisivoLateralSuperiorDireito.alpha = 0F
        incisivoLateralSuperiorEsquerdo.alpha = 0F

        caninoSuperiorDireito.alpha = 0F
        caninoSuperiorEsquerdo.alpha = 0F

        primeiroMolarSuperiorDireito.alpha = 0F
        primeiroMolarSuperiorEsquerdo.alpha = 0F

        segundoMolarSuperiorDireito.alpha = 0F
        segundoMolarSuperiorEsquerdo.alpha = 0F

        // Each record is matched by exact, case-sensitive equality of nome against a rotulo. A
        // record whose nome matches no label falls through the when with no effect, and two
        // records with the same nome just show the same view twice.
        dentes!!.forEach {
            when {
                it.nome == IncisivoCentralInferiorDireito.rotulo -> highlightTooth(incisivoCentralInferiorDireito, it)
                it.nome == IncisivoCentralInferiorEsquerdo.rotulo -> highlightTooth(incisivoCentralInferiorEsquerdo, it)
                it.nome == IncisivoLateralInferiorDireito.rotulo -> highlightTooth(incisivoLateralInferiorDireito, it)
                it.nome == IncisivoLateralInferiorEsquerdo.rotulo -> highlightTooth(incisivoLateralInferiorEsquerdo, it)
                it.nome == CaninoInferiorDireito.rotulo -> highlightTooth(caninoInferiorDireito, it)
                it.nome == CaninoInferiorEsquerdo.rotulo -> highlightTooth(caninoInferiorEsquerdo, it)
                it.nome == PrimeiroMolarInferiorDireito.rotulo -> highlightTooth(primeiroMolarInferiorDireito, it)
                it.nome == PrimeiroMolarInferiorEsquerdo.rotulo -> highlightTooth(primeiroMolarInferiorEsquerdo, it)
                it.nome == SegundoMolarInferiorDireito.rotulo -> highlightTooth(segundoMolarInferiorDireito, it)
                it.nome == SegundoMolarInferiorEsquerdo.rotulo -> highlightTooth(segundoMolarInferiorEsquerdo, it)
                it.nome == IncisivoCentralSuperiorDireito.rotulo -> highlightTooth(incisivoCentralSuperiorDireito, it)
                it.nome == IncisivoCentralSuperiorEsquerdo.rotulo -> highlightTooth(incisivoCentralSuperiorEsquerdo, it)
                it.nome == IncisivoLateralSuperiorDireito.rotulo -> highlightTooth(incisivoLateralSuperiorDireito, it)
                it.nome == IncisivoLateralSuperiorEsquerdo.rotulo -> highlightTooth(incisivoLateralSuperiorEsquerdo, it)
                it.nome == CaninoSuperiorDireito.rotulo -> highlightTooth(caninoSuperiorDireito, it)
                it.nome == CaninoSuperiorEsquerdo.rotulo -> highlightTooth(caninoSuperiorEsquerdo, it)
                it.nome == PrimeiroMolarSuperiorDireito.rotulo -> highlightTooth(primeiroMolarSuperiorDireito, it)
                it.nome == PrimeiroMolarSuperiorEsquerdo.rotulo -> highlightTooth(primeiroMolarSuperiorEsquerdo, it)
                it.nome == SegundoMolarSuperiorDireito.rotulo -> highlightTooth(segundoMolarSuperiorDireito, it)
                it.nome == SegundoMolarSuperiorEsquerdo.rotulo -> highlightTooth(segundoMolarSuperiorEsquerdo, it)
            }
        }
    }

    /**
     * Installs the layout's toolbar as the support action bar, with the title_dente title and an
     * up arrow. The arrow's clicks arrive in onOptionsItemSelected as android.R.id.home.
     */
    private fun setupToolbar() {
        val toolbar = findViewById<Toolbar>(R.id.toolbar);
        toolbar.setTitle(R.string.title_dente)
        setSupportActionBar(toolbar);
        val actionBar = supportActionBar
        actionBar?.setDisplayHomeAsUpEnabled(true)
    }

    /**
     * The up arrow runs onBackPressed. Every item, home or not, returns true, so no selection is
     * passed on to the superclass handling.
     */
    override fun onOptionsItemSelected(item: MenuItem) = when {
        item.itemId == android.R.id.home -> {
            onBackPressed();
            true
        }
        else -> true
    }

    /**
     * Holds the record of the tooth whose dialog was opened last, or null when that tooth has
     * none. showToothDialog resets it on every call, and highlightTooth compares against it.
     */
    internal var selectedDente : DenteParcelable? = null

    /**
     * rotulo is both the text shown in the dialog header and the key compared with
     * DenteParcelable.nome. Editing a rotulo therefore stops records holding the old text from
     * matching any view. Example: a record with nome "Canino superior direito" lights
     * caninoSuperiorDireito.
     */
    enum class ToothName (val rotulo : String){
        IncisivoCentralInferiorDireito("Incisivo central inferior direito"),
        IncisivoCentralInferiorEsquerdo("Incisivo central inferior esquerdo"),
        IncisivoCentralSuperiorDireito("Incisivo central superior direito"),
        IncisivoCentralSuperiorEsquerdo("Incisivo central superior esquerdo"),
        IncisivoLateralInferiorDireito("Incisivo lateral inferior direito"),
        IncisivoLateralInferiorEsquerdo("Incisivo lateral inferior esquerdo"),
        IncisivoLateralSuperiorDireito("Incisivo lateral superior direito"),
        IncisivoLateralSuperiorEsquerdo("Incisivo lateral superior esquerdo"),
        CaninoInferiorDireito("Canino inferior direito"),
        CaninoInferiorEsquerdo("Canino inferior esquerdo"),
        CaninoSuperiorDireito("Canino superior direito"),
        CaninoSuperiorEsquerdo("Canino superior esquerdo"),
        PrimeiroMolarInferiorDireito("Primeiro molar inferior direito"),
        PrimeiroMolarInferiorEsquerdo("Primeiro molar inferior esquerdo"),
        PrimeiroMolarSuperiorDireito("Primeiro molar superior direito"),
        PrimeiroMolarSuperiorEsquerdo("Primeiro molar superior esquerdo"),
        SegundoMolarInferiorDireito("Segundo molar inferior direito"),
        SegundoMolarInferiorEsquerdo("Segundo molar inferior esquerdo"),
        SegundoMolarSuperiorDireito("Segundo molar superior direito"),
        SegundoMolarSuperiorEsquerdo("Segundo molar superior esquerdo");
    }

    internal fun showToothDialog(toothName : ToothName) {
        // Cleared first so that a tooth with no record leaves selectedDente null instead of
        // keeping the previous tooth's record. The loop keeps the first match when names repeat.
        selectedDente = null;
        for (dente in dentes!!) {
            if(dente.nome == toothName.rotulo){
                selectedDente = dente
                break
            }
        }

        // A new Dialog is built on every call. The cancelButton view is relabelled "Apagar" and
        // serves as delete, while addFAB serves as save.
        val dialog = Dialog(this)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setCanceledOnTouchOutside(true)
        dialog.setContentView(R.layout.marcar_dentes_dialog)
        val excluirButton = dialog.findViewById<Button>(R.id.cancelButton)
        val salvarButton = dialog.findViewById<Button>(R.id.addFAB)
        val nomeDenteTextView = dialog.findViewById<TextView>(R.id.nomeDenteTextView)
        val dataApareceuDenteDatePicker = dialog.findViewById<MeuBebeDatePicker>(R.id.dataApareceuDenteDatePicker)
        val comentariosEditText = dialog.findViewById<EditText>(R.id.comentariosEditText)
        excluirButton!!.text = "Apagar"
        nomeDenteTextView!!.text = toothName.rotulo

        // Existing values are filled in only when the tooth has a record, with the date formatted
        // through DateUtils.toBrDate. The delete button is made visible only here, so for a tooth
        // without a record it keeps the visibility the layout gives it.
        if (selectedDente != null) {
            comentariosEditText.setText(selectedDente?.comentarios)
            dataApareceuDenteDatePicker.setText(DateUtils.toBrDate(selectedDente?.data))
            excluirButton.visibility = View.VISIBLE
        }

        // This check runs after the block above so that it overrides the delete button made
        // visible there. When crianca's isCompartilhado is true, the dialog becomes read-only. A
        // null crianca counts as not shared.
        if(crianca?.isCompartilhado == true){
            salvarButton.visibility = View.GONE
            excluirButton.visibility = View.GONE
            dataApareceuDenteDatePicker.isEnabled = false
            comentariosEditText.isEnabled = false
        }

        // Listeners are attached even in read-only mode, but both buttons are GONE then and cannot
        // be tapped.
        excluirButton.setOnClickListener(DenteDeleteListener(this, dialog))

        salvarButton.setOnClickListener(DenteSaveClickListener(this, toothName, dataApareceuDenteDatePicker, comentariosEditText, dialog))
        dialog.show();
    }

    /**
     * These forwarders expose the internal dialog and redraw methods, plus the progress display,
     * under call* names.
     */
    internal fun callShowToothDialog(toothName: ToothName) = showToothDialog(toothName)
    internal fun callHideAllTeeth() = hideAllTeeth()
    internal fun callShowProgress() = showProgress()
    internal fun callHideProgress() = hideProgress()

    /**
     * These accessors take the activity as a parameter, so any holder of a MarcarDentesActivity
     * reference can set or read dentes and trigger the redraw, listener wiring, dialog and ads.
     * setDentes must come before callHideAllTeeth or callShowToothDialog, because both dereference
     * dentes with !!.
     */
    companion object {
        internal fun callShowToothDialog(activity: MarcarDentesActivity, toothName: ToothName) = activity.showToothDialog(toothName)
        internal fun callHideAllTeeth(activity: MarcarDentesActivity) = activity.hideAllTeeth()
        internal fun setDentes(activity: MarcarDentesActivity, dentes: ArrayList<DenteParcelable>) { activity.dentes = dentes }
        internal fun getDentes(activity: MarcarDentesActivity) = activity.dentes
        internal fun callSetToothClickListeners(activity: MarcarDentesActivity) = activity.setToothClickListeners()
        internal fun callInitAds(activity: MarcarDentesActivity) = activity.initAds()
    }

    /**
     * Only hideAllTeeth calls this, right after setting every view to alpha 0. The tooth whose
     * nome equals selectedDente's fades from 0 to 1 over 1000 ms; the animator starts by itself
     * without a start() call. Every other recorded tooth jumps straight to alpha 1. Example: after
     * the dialog for an already recorded "Canino inferior direito", that canine fades in while the
     * rest appear at once. If selectedDente is null, every tooth appears at once.
     */
    private fun highlightTooth(imageView : ImageView, dente: DenteParcelable){
        if (selectedDente != null && dente.nome == selectedDente?.nome) {
            imageView.animate().alpha(1f).setDuration(1000);
        } else {
            imageView.alpha = 1F
        }
    }
}

// The views of marcar_dentes_activity, looked up as the Kotlin synthetic properties did.
private val MarcarDentesActivity.caninoInferiorDireito: ImageView get() = findViewById(R.id.caninoInferiorDireito)
/**
 * Each getter calls findViewById on every read and caches nothing, so these properties only return
 * the tooth views after setContentView in onCreate. Being private top-level extensions, they are
 * visible only in this file.
 */
private val MarcarDentesActivity.caninoInferiorEsquerdo: ImageView get() = findViewById(R.id.caninoInferiorEsquerdo)
private val MarcarDentesActivity.caninoSuperiorDireito: ImageView get() = findViewById(R.id.caninoSuperiorDireito)
private val MarcarDentesActivity.caninoSuperiorEsquerdo: ImageView get() = findViewById(R.id.caninoSuperiorEsquerdo)
private val MarcarDentesActivity.incisivoCentralInferiorDireito: ImageView get() = findViewById(R.id.incisivoCentralInferiorDireito)
private val MarcarDentesActivity.incisivoCentralInferiorEsquerdo: ImageView get() = findViewById(R.id.incisivoCentralInferiorEsquerdo)
private val MarcarDentesActivity.incisivoCentralSuperiorDireito: ImageView get() = findViewById(R.id.incisivoCentralSuperiorDireito)
private val MarcarDentesActivity.incisivoCentralSuperiorEsquerdo: ImageView get() = findViewById(R.id.incisivoCentralSuperiorEsquerdo)
private val MarcarDentesActivity.incisivoLateralInferiorDireito: ImageView get() = findViewById(R.id.incisivoLateralInferiorDireito)
private val MarcarDentesActivity.incisivoLateralInferiorEsquerdo: ImageView get() = findViewById(R.id.incisivoLateralInferiorEsquerdo)
private val MarcarDentesActivity.incisivoLateralSuperiorDireito: ImageView get() = findViewById(R.id.incisivoLateralSuperiorDireito)
private val MarcarDentesActivity.incisivoLateralSuperiorEsquerdo: ImageView get() = findViewById(R.id.incisivoLateralSuperiorEsquerdo)
private val MarcarDentesActivity.primeiroMolarInferiorDireito: ImageView get() = findViewById(R.id.primeiroMolarInferiorDireito)
private val MarcarDentesActivity.primeiroMolarInferiorEsquerdo: ImageView get() = findViewById(R.id.primeiroMolarInferiorEsquerdo)
private val MarcarDentesActivity.primeiroMolarSuperiorDireito: ImageView get() = findViewById(R.id.primeiroMolarSuperiorDireito)
private val MarcarDentesActivity.primeiroMolarSuperiorEsquerdo: ImageView get() = findViewById(R.id.primeiroMolarSuperiorEsquerdo)
private val MarcarDentesActivity.segundoMolarInferiorDireito: ImageView get() = findViewById(R.id.segundoMolarInferiorDireito)
private val MarcarDentesActivity.segundoMolarInferiorEsquerdo: ImageView get() = findViewById(R.id.segundoMolarInferiorEsquerdo)
private val MarcarDentesActivity.segundoMolarSuperiorDireito: ImageView get() = findViewById(R.id.segundoMolarSuperiorDireito)
private val MarcarDentesActivity.segundoMolarSuperiorEsquerdo: ImageView get() = findViewById(R.id.segundoMolarSuperiorEsquerdo)
