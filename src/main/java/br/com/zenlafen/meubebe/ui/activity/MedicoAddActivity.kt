/*
 * Shows a form to create or edit a doctor linked to a child, and lists that doctor's appointments
 * below the form. onCreate reads the child and the doctor from the intent, sets up the input masks
 * and focus icons, and then fills the fields. The menu hides save and delete for a shared child,
 * and hides delete for a new doctor. onResume reloads the appointments on every visit, so edits
 * made in ConsultasAddActivity show up on return. Saving validates the form and then calls
 * saveToFirebase, while getChildData turns the fields into a map of values.
 */
package br.com.zenlafen.meubebe.ui.activity

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import app.sync.AppointmentRepository
import app.sync.CriancaRepository
import app.sync.MeuBebeUris
import app.util.DateUtils
import br.com.zenlafen.meubebe.R
import br.com.zenlafen.meubebe.app.MeuBebeActivity
import br.com.zenlafen.meubebe.model.ConsultaParcelable
import br.com.zenlafen.meubebe.model.MedicoParcelable
import br.com.zenlafen.meubebe.ui.component.MaskFormatter
import android.widget.AutoCompleteTextView
import android.widget.EditText
import android.widget.LinearLayout

class MedicoAddActivity : MeuBebeActivity() {


    /**
     * Null means a new doctor is being created. This field decides whether delete is shown, which
     * id the save uses and whether appointments are loaded.
     */
    private var medico: MedicoParcelable? = null
    /**
     * Replaced on each load, and item clicks index into it, so its order must match the rows that
     * renderConsultas built from it.
     */
    private var consultas: List<ConsultaParcelable>? = ArrayList()

    override val userKey = "medico"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.medico_add_activity)
        setupToolbar()

        // The extra keys must match what callers put in the intent; openConsultaAdd passes the
        // child on under the same "crianca_parcelable" key.
        crianca = intent.getParcelableExtra("crianca_parcelable")
        medico = intent.getParcelableExtra("medico_parc")

        setupFields()
        populateFields()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_edit, menu)

        //Habilita a edição dos dados somente se as visitas não for compartilhada
        crianca?.let {
            it.isCompartilhado?.let { isCompartilhado ->
                if (isCompartilhado) {
                    menu.findItem(R.id.action_save).isVisible = false
                    menu.findItem(R.id.action_del).isVisible = false
                }
            }
        }
        // Also hides delete for a doctor whose id is 0, so the delete action below is only
        // reachable when medico is non-null.
        if (medico == null || medico?.id == 0L) {
            menu.findItem(R.id.action_del).isVisible = false
        }

        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.action_save -> saveMedico()
            // The !! throws if medico is null, which the menu setup above prevents by hiding this
            // item.
            R.id.action_del -> showDeleteDialog("Apagar o médico?", MeuBebeUris.medicoUri, medico?.id!!, this@MedicoAddActivity)
            android.R.id.home -> onBackPressed()
        }

        return true
    }

    override fun onResume() {
        super.onResume()
        // Runs after onCreate and again each time the screen comes back to the front.
        loadConsultas()
    }

    private fun setupToolbar() {
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        toolbar.setContentInsetsAbsolute(0, 0)
        toolbar.setTitle(R.string.title_medicos)
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
    }

    private fun setupFields() {
        var especialidades = resources.getStringArray(R.array.especialidades_array)
        val especialidadeAdapter = ArrayAdapter(this, android.R.layout.simple_list_item_1, especialidades)
        especialidadeAutoComplete.setAdapter(especialidadeAdapter)
        // Suggestions from the specialty array appear only once three characters are typed.
        especialidadeAutoComplete.threshold = 3

        // The mobile mask has five digit slots before the dash and the commercial mask has four.
        telefoneEditText.addTextChangedListener(MaskFormatter.instance.createWatcher("(##)#####-####", telefoneEditText))
        telefoneComercialEditText.addTextChangedListener(MaskFormatter.instance.createWatcher("(##)####-####", telefoneComercialEditText))

        bindEditTextFocusIcon(nomeEditText, null, nomeImageView)
        bindFocusIcon(especialidadeAutoComplete, especialidadeImageView)
        bindEditTextFocusIcon(telefoneEditText, null, telefoneImageView)
        bindEditTextFocusIcon(telefoneComercialEditText, null, telefoneComercialImageView)
        bindEditTextFocusIcon(enderecoEditText, null, enderecoImageView)
        bindEditTextFocusIcon(crmEditText, null, crmImageView)
    }

    private fun populateFields() {
        crianca?.let {
            //Desabilita a edição dos dados somente se as visitas for compartilhada
            it.isCompartilhado
                    ?.takeIf { isCompartilhado -> isCompartilhado }
                    ?.let {
                        nomeEditText.isEnabled = false
                        especialidadeAutoComplete.isEnabled = false
                        telefoneEditText.isEnabled = false
                        telefoneComercialEditText.isEnabled = false
                        enderecoEditText.isEnabled = false
                        crmEditText.isEnabled = false
                    }
        }
        // Runs after the shared check, so a shared record still shows its data with the fields
        // disabled.
        medico?.let {
            nomeEditText.setText(it.nome)
            especialidadeAutoComplete.setText(it.especialidade)
            telefoneEditText.setText(it.telefone)
            telefoneComercialEditText.setText(it.telefoneComercial)
            enderecoEditText.setText(it.endereco)
            crmEditText.setText(it.crm)
        }
    }

    private fun saveMedico() {
        hideKeyboard()

        // On failure validate has already shown a message and focused the field, so nothing is
        // saved and the screen stays open.
        if (!validate()) return

        showProgress()
        // An existing doctor reuses its own id, while a new one takes serverTime from the base
        // class as its id.
        if(medico != null){
            saveToFirebase(medico?.id!!)
        }else saveToFirebase(serverTime)

        // The progress is hidden and the screen closes as soon as saveToFirebase returns.
        hideProgress()

        onBackPressed()
    }

    /**
     * The checks run in order and only the first empty required field is reported; with both name
     * and specialty blank, only the name message shows. Trimming every char up to ' ' makes an
     * input of only spaces count as empty.
     */
    private fun validate(): Boolean {
        var view: View? = null
        var valid = true

        when {
            nomeEditText.text.toString().trim { it <= ' ' }.isEmpty() -> {
                showSnackbar(getString(R.string.medico_valid_nome_obrigatorio))
                view = nomeEditText
                valid = false
            }
            especialidadeAutoComplete.text.toString().trim { it <= ' ' }.isEmpty() -> {
                showSnackbar(getString(R.string.medico_valid_especialidade_obrigatorio))
                view = especialidadeAutoComplete
                valid = false
            }
        }

        // view is always set when valid is false, so this focuses the field that failed.
        if (!valid && view != null) {
            view.requestFocus()
        }

        return valid
    }

    /**
     * consulta may be null and is passed as is under ConsultasAddActivity.extraKey. The child
     * extra is added only when one is known.
     */
    private fun openConsultaAdd(consulta: ConsultaParcelable?) {
        val intent = Intent(this@MedicoAddActivity, ConsultasAddActivity::class.java)
        if (this.crianca != null) {
            intent.putExtra("crianca_parcelable", this.crianca)
        }
        intent.putExtra(ConsultasAddActivity.extraKey, consulta)
        startActivity(intent)
    }

    private fun loadConsultas() {

       // With no doctor there is nothing to query, so the header is hidden and consultas keeps its
       // earlier value.
       when{
            medico != null -> {
                consultas = AppointmentRepository.loadConsultasByMedico(medico!!, this@MedicoAddActivity)
                renderConsultas()
            }
            else -> consultasTextView.visibility = View.GONE
        }
    }

    private fun renderConsultas() {

        // Clearing first keeps rows from piling up, because this method runs on every onResume.
        if (consultasLinearLayout.childCount > 0) consultasLinearLayout.removeAllViews()

        consultas?.let { lista ->
            when {
                lista.isEmpty() -> consultasTextView.visibility = View.GONE
                else -> {

                    lista.forEachIndexed { index, cons ->
                        val itemView = LayoutInflater.from(consultasLinearLayout.context)
                                .inflate(R.layout.medico_consultas_agendadas_item, consultasLinearLayout, false)

                        var nomeCriancaTextView = itemView.findViewById<TextView>(R.id.lbl_nome_crianca)
                        var hospitalTextView = itemView.findViewById<TextView>(R.id.lbl_hospital)
                        var dataTextView = itemView.findViewById<TextView>(R.id.lbl_data)
                        var comentarioImageView = itemView.findViewById<ImageView>(R.id.comentariosImageView)

                        // The child's name is filled through NomeCriancaBinder with the child id;
                        // a row whose appointment has no child id keeps the label as inflated.
                        cons.crianca?.id
                                ?.also {
                                    CriancaRepository.getChildById(it, NomeCriancaBinder(nomeCriancaTextView))
                                }

                        hospitalTextView.text = cons.hospital
                        // Shows the formatted date, then " às ", then the stored time string.
                        dataTextView.text = "${DateUtils.formatDate(cons.data)} às ${cons.hora}"


                        // INVISIBLE keeps the icon's space in the layout, so rows with and without
                        // comments line up the same.
                        when {
                            (cons.comentarios.isNullOrEmpty().not()) -> comentarioImageView.visibility = View.VISIBLE
                            else -> comentarioImageView.visibility = View.INVISIBLE
                        }

                        // The click reads consultas when it fires, so the index stays right only
                        // while the list matches the rows; a reload rebuilds both together.
                        itemView.tag = index
                        // A posição da consulta na lista fica guardada na tag do item
                        itemView.setOnClickListener { clicked ->
                            openConsultaAdd(consultas?.get(clicked.tag as Int))
                        }


                        consultasLinearLayout.addView(itemView)
                    }
                }
            }
        }
    }

    /**
     * Name, specialty, address and CRM are trimmed the same way as in validate. Both phones are
     * kept untrimmed with the mask characters the watchers added.
     */
    override fun getChildData(id: Long): MutableMap<Any?, Any?> {

        var itens = hashMapOf<Any?, Any?>(
                "id" to id,
                "nome" to this.nomeEditText.text.toString().trim { it <= ' ' },
                "especialidade" to this.especialidadeAutoComplete.text.toString().trim { it <= ' ' },
                "telefone" to this.telefoneEditText.text.toString(),
                "telefoneComercial" to this.telefoneComercialEditText.text.toString(),
                "endereco" to this.enderecoEditText.text.toString().trim { it <= ' ' },
                "crm" to this.crmEditText.text.toString().trim { it <= ' ' }
        )

        return itens
    }

    /**
     * Builds a custom dialog with the title hidden. OK passes the row id and the dialog to
     * DeleteOkListener with this activity, and cancel hands the dialog to DialogCancelListener;
     * the given context is used only to create the dialog.
     */
    override fun showDeleteDialog(subtitulo: String, appUri: Uri, rowId: Long, context: Context) {
        val dialog = Dialog(context, R.style.cust_dialog)
        dialog.setContentView(R.layout.dialog_generico)

        dialog.findViewById<TextView>(R.id.tituloTextView)
                .visibility = View.GONE

        dialog.findViewById<TextView>(R.id.subTituloTextView)
                .text = subtitulo

        dialog.findViewById<Button>(R.id.okButton).let{
            it.setText(R.string.dialog_apagar)
            it.setOnClickListener(DeleteOkListener(this, rowId, dialog))
        }
        dialog.findViewById<Button>(R.id.cancelButton).let{
            it.setText(R.string.dialog_cancelar)
            it.setOnClickListener(DialogCancelListener(dialog))
        }
        dialog.show()
    }
}

// The views of medico_add_activity by id (what the kotlinx synthetic import gave).
internal val MedicoAddActivity.nomeEditText get() = findViewById<EditText>(R.id.nomeEditText)
/**
 * Like the others, each read calls findViewById again, so these only work after setContentView in
 * onCreate.
 */
internal val MedicoAddActivity.especialidadeAutoComplete get() = findViewById<AutoCompleteTextView>(R.id.especialidadeAutoComplete)
internal val MedicoAddActivity.telefoneEditText get() = findViewById<EditText>(R.id.telefoneEditText)
internal val MedicoAddActivity.telefoneComercialEditText get() = findViewById<EditText>(R.id.telefoneComercialEditText)
internal val MedicoAddActivity.enderecoEditText get() = findViewById<EditText>(R.id.enderecoEditText)
internal val MedicoAddActivity.crmEditText get() = findViewById<EditText>(R.id.crmEditText)
internal val MedicoAddActivity.nomeImageView get() = findViewById<ImageView>(R.id.nomeImageView)
internal val MedicoAddActivity.especialidadeImageView get() = findViewById<ImageView>(R.id.especialidadeImageView)
internal val MedicoAddActivity.telefoneImageView get() = findViewById<ImageView>(R.id.telefoneImageView)
internal val MedicoAddActivity.telefoneComercialImageView get() = findViewById<ImageView>(R.id.telefoneComercialImageView)
internal val MedicoAddActivity.enderecoImageView get() = findViewById<ImageView>(R.id.enderecoImageView)
internal val MedicoAddActivity.crmImageView get() = findViewById<ImageView>(R.id.crmImageView)
/**
 * Header above the appointment rows, hidden when there is no doctor or no appointments.
 */
internal val MedicoAddActivity.consultasTextView get() = findViewById<TextView>(R.id.consultasTextView)
/**
 * Container that renderConsultas clears and refills with one inflated row for each appointment.
 */
internal val MedicoAddActivity.consultasLinearLayout get() = findViewById<LinearLayout>(R.id.consultasLinearLayout)
