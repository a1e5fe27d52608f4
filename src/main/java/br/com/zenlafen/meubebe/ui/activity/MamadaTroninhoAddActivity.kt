/*
 * Screen for adding or editing one feeding, potty or diaper record for a child. onCreate reads the
 * child, the numeric type and an optional existing record from the intent, then shapes the shared
 * layout for that type and fills the date, time and comment fields. The save menu action calls
 * salvar, which runs validarDatas, builds the record with coletarRegistro and hands it to
 * FeedingRepository under the name from TipoMapper. tipo and mamadaAtual are set once in onCreate,
 * and every later method reads them.
 */
package br.com.zenlafen.meubebe.ui.activity

import android.os.Bundle
import android.text.TextUtils
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import br.com.zenlafen.meubebe.R
import br.com.zenlafen.meubebe.app.MeuBebeActivity
import br.com.zenlafen.meubebe.app.SoundPlayer
import br.com.zenlafen.meubebe.model.MamadaFraldaTroninhoParcelable
import br.com.zenlafen.meubebe.ui.component.MeuBebeDatePicker
import br.com.zenlafen.meubebe.ui.component.MeuBebeTimePicker
import br.com.zenlafen.meubebe.ui.service.AlarmScheduler
import app.generated.ViewIds
import app.sync.FeedingRepository
import app.sync.MeuBebeUris
import app.util.AppPrefs
import app.util.DateUtils
import com.google.android.material.textfield.TextInputEditText
import java.util.Date

/**
 * tipo and mamadaAtual are only meaningful after onCreate has read the intent, so the menu, save
 * and validation paths all depend on it running first.
 */
class MamadaTroninhoAddActivity : MeuBebeActivity() {
    /** Tipo deste registro: 1 mamada, 2 troninho, 3 fralda. */
     private var tipo: Int = 0
    /* Registro recebido para edição, ou null ao incluir um novo */
    private var mamadaAtual: MamadaFraldaTroninhoParcelable? = null

    /**
     * Monta a mamada ou fralda ou troninho a partir dos campos da tela
     */

    private fun coletarRegistro(): MamadaFraldaTroninhoParcelable {
        // Builds a fresh object each time and never changes mamadaAtual. salvar then sets id and
        // crianca on the result.
        val mamada =MamadaFraldaTroninhoParcelable()
        mamada.dataInicio =(this.findViewById(ViewIds.dataInicioDatePicker) as MeuBebeDatePicker).dataUS
        mamada.horaInicio =(this.findViewById(ViewIds.horaInicioTimePicker) as MeuBebeTimePicker).text.toString()
        // The numeric type is stored as text, for example tipo 3 becomes "3".
        mamada.tipo =tipo.toString()
        mamada.data =(this.findViewById(ViewIds.dataFimDatePicker) as MeuBebeDatePicker).dataUS
        mamada.hora =(findViewById(ViewIds.horaFimTimePicker) as MeuBebeTimePicker).text.toString()
        mamada.comentarios =(findViewById(ViewIds.comentariosEditText) as TextInputEditText).text.toString().trim()
        mamada.atualizarDataHora()

        // seio: 1 direito, 2 esquerdo, 3 mamadeira, 0 nenhum
        if (tipo == 1)
            // The radio buttons are tested in order: right breast, left breast, bottle. If none is
            // checked, seio is 0. Records other than feedings always get 0, whatever is checked.
            mamada.seio =
                when {
                    (findViewById(ViewIds.seioDireitoRadioButton) as RadioButton).isChecked -> 1
                    (findViewById(ViewIds.seioEsquerdoRadioButton) as RadioButton).isChecked -> 2
                    (findViewById(ViewIds.mamadeiraRadioButton) as RadioButton).isChecked -> 3
                    else -> 0
                }
        else mamada.seio =0

        // The ml text is kept only for bottle feedings. With seio 3 and "120" typed, ml is "120".
        // With any other seio, ml is null, even if the field still holds text from an earlier
        // bottle choice.
        mamada.ml =
            if (mamada.seio == 3) (this.findViewById(ViewIds.mlEditText) as EditText).text.toString()
            else null
        return mamada
    }

    private fun salvar() {
        hideKeyboard()
        // Only feedings show the start fields. For the other types, the start date and time are
        // overwritten with the end values. This makes validation and the saved dataInicio and
        // horaInicio match the visible end date, and not the hidden prefilled values.
        if (tipo != 1) {
            (this.findViewById(ViewIds.dataInicioDatePicker) as EditText).setText((this.findViewById(ViewIds.dataFimDatePicker) as EditText).text.toString())
            (this.findViewById(ViewIds.horaInicioTimePicker) as EditText).setText((this.findViewById(ViewIds.horaFimTimePicker) as EditText).text.toString())
        }

        // If validation fails, the method returns before showProgress, so there is no progress to
        // hide and nothing is saved.
        if (!validarDatas()) return
        showProgress()

        val mamada = coletarRegistro()

        // A record passed in with id 0 counts as new, just like no record at all. This matches the
        // id-0 prefill branch in onCreate.
        if (mamadaAtual == null || mamadaAtual!!.id == 0L)
        {   // salvar um novo registro
            // New records take serverTime as their id. Edited records keep the id of the record
            // they came from.
            mamada.id = serverTime
            mamada.crianca =crianca
            FeedingRepository.saveMamada(mamada, TipoMapper.nomeDoTipo(tipo))
            if (tipo == 1)
            {
                // The reminder interval comes from preferences as text. Only new feedings reach
                // this point, and an interval of 0 or less schedules nothing. Edits never schedule
                // a reminder.
                val intervalo = Integer.parseInt(AppPrefs(this).listaAmamentarHoras)
                if (intervalo > 0)
                {
                    mamada.crianca =crianca
                    AlarmScheduler.create(this).scheduleMamada(mamada, this, intervalo)
                }
            }
        }
        else
        {   // alterar um registro existente
            mamada.id = mamadaAtual?.id!!
            mamada.crianca =crianca
            FeedingRepository.saveMamada(mamada, TipoMapper.nomeDoTipo(tipo))
        }

        hideProgress()
        // The screen closes as soon as saveMamada returns.
        onBackPressed()
    }

    /**
     * Joins each date (from dataUS) with its time text, with nothing in between, and parses the
     * result. The checks run in order, and only the first failure is reported: start after now,
     * then start after end, then end after now. The start-after-end check runs only while the
     * start container is visible, which means only for feedings. Example: start 10:00, end 09:30,
     * now 11:00 → the second check fails and focus moves to the end time. If parsing gives null
     * for both dates, every check is skipped and the result is true.
     */
    private fun validarDatas(): Boolean {
        var dataInicio: java.util.Date? = null
        var dataFim: java.util.Date? = null
        var focus: View? = null
        var ok = true
        // Pega a data inicial da tela e converte para data
        dataInicio = DateUtils.parseDateTime((this.findViewById(ViewIds.dataInicioDatePicker) as MeuBebeDatePicker).dataUS + (this.findViewById(ViewIds.horaInicioTimePicker) as MeuBebeTimePicker).text)
        // Pega a data final da tela e converte para data
        dataFim = DateUtils.parseDateTime((this.findViewById(ViewIds.dataFimDatePicker) as MeuBebeDatePicker).dataUS + (this.findViewById(ViewIds.horaFimTimePicker) as MeuBebeTimePicker).text)
        val dataAtual = java.util.Date()
        val container = findViewById<View>(R.id.dataInicioContainer)
        try //Valida datas
        {
            if (dataInicio != null && dataInicio.after(dataAtual))
            {
                // Alerta que a data inicial não pode ser maior que a data atual
                ok = false
                showSnackbar(getString(R.string.data_futura_mamada_fralda_troninho))
                focus = this.findViewById(ViewIds.horaInicioTimePicker)
            }
            else if (dataInicio != null && dataFim != null && container.visibility == View.VISIBLE && dataInicio.after(dataFim))
            {
                // Alerta que a data inicial não pode ser maior que a data final
                ok = false
                showSnackbar(getString(R.string.data_fim_antes_inicio_mamada_fralda_troninho))
                focus = this.findViewById(ViewIds.horaFimTimePicker)
            }
            else if (dataFim != null && dataFim.after(dataAtual))
            {
                ok = false
                // Alerta que a data final não pode ser maior que a data atual
                showSnackbar(getString(R.string.data_futura_mamada_fralda_troninho))
                focus = this.findViewById(ViewIds.horaFimTimePicker)
            }
        }
        catch (ex: Exception)
        {
            // Any exception counts as invalid. It shows the future-date message and moves focus to
            // the start date.
            ok = false
            // Alerta que a data não pode ser maior que a atual
            showSnackbar(getString(R.string.data_futura_mamada_fralda_troninho))
            focus = this.findViewById(ViewIds.dataInicioDatePicker)
        }

        // Moves focus to the field tied to the failed check.
        if (!ok && focus != null) focus.requestFocus()
        return ok
    }

    /**
     * Gives the type name, for example tipo 1 gives "mamada". Any value other than 1, 2 or 3 gives
     * "".
     */
    override val userKey: String
        get() = MamadaTroninhoAddActivity.TipoMapper.nomeDoTipo(tipo)

    /**
     * Calls findViewById on every call and keeps nothing between calls.
     */
    internal fun findCachedView(id: Int): View = findViewById(id)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.mamada_add_activity)
        val toolbar = findViewById(R.id.toolbar) as Toolbar
        toolbar.setContentInsetsAbsolute(0, 0)
        setSupportActionBar(toolbar)
        val bar = supportActionBar

        if (bar != null) bar.setDisplayHomeAsUpEnabled(true)

        /* Pega crianca selecionada do intent */
        crianca =getIntent().getParcelableExtra("crianca_parcelable")
        // A missing extra (the summary's potty icon sends none) means a potty record.
        tipo = getIntent().getIntExtra("tipo_mamada_parc", 2)
        // This stays null when the intent carries no record, and that selects the new-record
        // branches below and in the menu.
        mamadaAtual =getIntent().getParcelableExtra("mamadafraldatroninho_parc")
        AppPrefs(this).resetNursing(crianca)

         val mamadeiraMLContainer = findViewById<View>(R.id.mamadeiraMLContainer)
        val radioGroup = this.findViewById(ViewIds.seiosRadioGroup) as RadioGroup
        radioGroup.setOnCheckedChangeListener(MamadaTroninhoRadioListener(this,
                mamadeiraMLContainer))
        // Type 1 shows the breast and bottle choices. Type 3 is a diaper. Every other value,
        // including unexpected ones, gets the potty titles.
        when (tipo) {
            1 -> {
                toolbar.setTitle(R.string.title_mamada)
                (this.findViewById(ViewIds.seiosRadioGroup) as RadioGroup).visibility = View.VISIBLE

                // Restores the saved choice and makes that button fully opaque. Only the bottle
                // choice also restores the ml text and shows its container.
                if (mamadaAtual != null && mamadaAtual!!.seio == 1)
                {
                    (this.findViewById(ViewIds.seioDireitoRadioButton) as RadioButton).isChecked = true
                    (this.findViewById(ViewIds.seioDireitoRadioButton) as RadioButton).alpha = 1.0f
                    mamadeiraMLContainer.visibility = View.GONE
                }
                else if (mamadaAtual != null && mamadaAtual!!.seio == 2)
                {
                    (this.findViewById(ViewIds.seioEsquerdoRadioButton) as RadioButton).isChecked = true
                    (this.findViewById(ViewIds.seioEsquerdoRadioButton) as RadioButton).alpha = 1.0f
                    mamadeiraMLContainer.visibility = View.GONE
                }
                else if (mamadaAtual != null && mamadaAtual!!.seio == 3)
                {
                    (this.findViewById(ViewIds.mamadeiraRadioButton) as RadioButton).isChecked = true
                    (this.findViewById(ViewIds.mamadeiraRadioButton) as RadioButton).alpha = 1.0f
                    (this.findViewById(ViewIds.mlEditText) as EditText).setText(mamadaAtual?.ml)
                    mamadeiraMLContainer.visibility = View.VISIBLE
                }
                else
                {
                    (this.findViewById(ViewIds.seioDireitoRadioButton) as RadioButton).isChecked = false
                    (this.findViewById(ViewIds.seioEsquerdoRadioButton) as RadioButton).isChecked = false
                    (this.findViewById(ViewIds.mamadeiraRadioButton) as RadioButton).isChecked = false
                    mamadeiraMLContainer.visibility = View.GONE
                }
            }

            3 -> {
                toolbar.setTitle(R.string.title_fralda)
                (this.findViewById(ViewIds.registroTextView) as TextView).setText(R.string.title_fralda)
                (this.findViewById(ViewIds.seiosRadioGroup) as RadioGroup).visibility = View.GONE
            }
            else -> {
                toolbar.setTitle(R.string.title_troninho)
                (this.findViewById(ViewIds.registroTextView) as TextView).setText(R.string.title_troninho)
                (this.findViewById(ViewIds.seiosRadioGroup) as RadioGroup).visibility = View.GONE
            }
        }

        // A shared child gets read-only fields. A null isCompartilhado is treated as not shared.
        // onCreateOptionsMenu also hides save and delete in this case.
        if (crianca != null && crianca!!.isCompartilhado == true)
        {
            (this.findViewById(ViewIds.dataInicioDatePicker) as EditText).setEnabled(false)
            (this.findViewById(ViewIds.horaInicioTimePicker) as EditText).setEnabled(false)
            (this.findViewById(ViewIds.dataFimDatePicker) as EditText).setEnabled(false)
            (this.findViewById(ViewIds.horaFimTimePicker) as EditText).setEnabled(false)
            (this.findViewById(ViewIds.comentariosEditText) as EditText).setEnabled(false)

            (this.findViewById(ViewIds.seioDireitoRadioButton) as RadioButton).setEnabled(false)
            (this.findViewById(ViewIds.seioEsquerdoRadioButton) as RadioButton).setEnabled(false)
            (this.findViewById(ViewIds.mamadeiraRadioButton) as RadioButton).setEnabled(false)
            (this.findViewById(ViewIds.mlEditText) as EditText).setEnabled(false)
        }

        if (mamadaAtual != null)
        {
            // A record with id 0 fills only the start date and time, from the time stored for this
            // child. The end fields and the comment are not set here. On edit, an empty start date
            // or time falls back to the end value.
            if (mamadaAtual != null && mamadaAtual!!.id == 0L)
            {
                // Registro sem id: preenche a data e hora inicial com o horário guardado para a criança
                val dataHoraUtc = Date(AppPrefs.getNursingTime(crianca))
                (this.findViewById(ViewIds.dataInicioDatePicker) as EditText).setText(DateUtils.getBrDateFormat().format(dataHoraUtc))
                (this.findViewById(ViewIds.horaInicioTimePicker) as EditText).setText(DateUtils.getTimeFormat().format(dataHoraUtc))
            }
            else
            {
                // significa que não estamos inserindo. Carrega dados de edição
                // Se a data inicial estiver vazia, usa a data para montar
                (this.findViewById(ViewIds.dataInicioDatePicker) as EditText).setText(DateUtils.toBrDate(if (TextUtils.isEmpty(mamadaAtual?.dataInicio)) (mamadaAtual?.data ?: "") else (mamadaAtual?.dataInicio ?: "")))
                (this.findViewById(ViewIds.horaInicioTimePicker) as EditText).setText(if (TextUtils.isEmpty(mamadaAtual?.horaInicio)) mamadaAtual?.hora else mamadaAtual?.horaInicio)
                (this.findViewById(ViewIds.dataFimDatePicker) as EditText).setText(DateUtils.toBrDate(mamadaAtual?.data ?: ""))
                (this.findViewById(ViewIds.horaFimTimePicker) as EditText).setText(mamadaAtual?.hora)
                (this.findViewById(ViewIds.comentariosEditText) as EditText).setText(mamadaAtual?.comentarios)
            }
        }
        else
        {
            // preenche a data e a hora atuais nos campos
            (this.findViewById(ViewIds.dataInicioDatePicker) as EditText).setText(DateUtils.currentDate())
            (this.findViewById(ViewIds.horaInicioTimePicker) as EditText).setText(DateUtils.currentTime())

            (this.findViewById(ViewIds.dataFimDatePicker) as EditText).setText(DateUtils.currentDate())
            (this.findViewById(ViewIds.horaFimTimePicker) as EditText).setText(DateUtils.currentTime())
        }

        //Se for diferente de mamada, esconde o campo de data inicial, visto que o layout é compartilhado para os 3 tipos.
        if (tipo != 1)
        {
            (this.findViewById(ViewIds.dataFimTextView) as TextView).visibility = View.GONE
            (this.findViewById(ViewIds.dataInicioContainer) as RelativeLayout).visibility = View.GONE
        }

        // Para qualquer música que estiver tocando
        SoundPlayer.getInstance().stop()
        // Esconde os dados da música
        val musicRadioGroup = this.findViewById(ViewIds.musicaRadioGroup) as RadioGroup
        // The layout is shared with music screens, so the music choices are hidden here.
        musicRadioGroup.visibility = View.GONE
        val musicTextView = this.findViewById(ViewIds.musicaTextView) as TextView
        musicTextView.visibility = View.GONE

        val edt = findViewById(ViewIds.comentariosEditText) as TextInputEditText
        val img = findViewById(ViewIds.comentariosImageView) as ImageView
        bindEditTextFocusIcon(edt, null, img)

        initAds()
        setAdTracking("mamada - troninho - add")
    }

    /**
     * Save and delete stay visible when there is no child or when isCompartilhado is null. Shared
     * children lose both. Otherwise, delete is hidden for records with no id or id 0.
     */
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        val inflater = menuInflater
        inflater.inflate(R.menu.menu_edit, menu)

        if (crianca != null)
        {
            val compartilhado = crianca!!.isCompartilhado
            if (compartilhado != null)
            {
                val btnSave = menu.findItem(R.id.action_save)
                val btnDel = menu.findItem(R.id.action_del)
                if (compartilhado)
                {
                    btnSave.isVisible = false
                    btnDel.isVisible = false
                }
                else if (mamadaAtual == null || mamadaAtual != null && mamadaAtual!!.id == 0L)
                {
                    // se for um registro novo não exibe a opção de deletar
                    btnDel.isVisible = false
                }
            }
        }

        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> onBackPressed()
            R.id.action_save -> salvar()
            // Delete does nothing when there is no current record. Otherwise it passes the record
            // id and the shared record URI to showDeleteDialog.
            R.id.action_del ->
            {
                val msg = getString(R.string.mamada_troninho_fralda_apagar_reg)
                mamadaAtual?.id?.let { showDeleteDialog(msg, MeuBebeUris.mamadaFraldaTroninhoUri,
                        it, this) }
            }
        }

        // Returns true for every item, even ones not handled above.
        return true
    }


    /** Mapeia o tipo numérico do registro para o nome usado ao salvar */
    companion object TipoMapper {
        /**
         * Maps 1, 2 and 3 to the names used when saving and in userKey. Any other number gives "".
         */
        fun nomeDoTipo(tipo: Int): String {
            when (tipo) {
                1 -> return "mamada"
                3 -> return "fralda"
                2 -> return "troninho"
            }
            return ""
        }
    }
}
