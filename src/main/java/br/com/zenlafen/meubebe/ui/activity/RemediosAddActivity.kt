/*
 * Runs the screen for adding, viewing or editing one medication entry for a child, keeping the
 * form and the `RemedioParcelable` in `remedio` in step. `onCreate` reads the child and the
 * medication from the intent, wires the spinners, auto-complete and listeners, locks the inputs
 * for a shared child, and fills the form when `isEditing` is true. Saving is a chain.
 * `onOptionsItemSelected` validates the form and opens `showConfirmDialog`. That dialog copies the
 * chosen hours and days into `remedio` and shows the `buildResumo` summary, and its confirm
 * listener reaches `salvarRemedio` through `callSalvarRemedio`. `salvarRemedio` reschedules alarms
 * and writes through `RemedioRepository`. Listener classes reach the activity's private state only
 * through the internal delegates and companion accessors.
 */
package br.com.zenlafen.meubebe.ui.activity

import android.app.Dialog
import android.os.Bundle
import android.text.TextUtils
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.ArrayAdapter
import android.widget.AutoCompleteTextView
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.Spinner
import android.widget.Switch
import android.widget.TextView

import androidx.appcompat.widget.Toolbar
import androidx.cardview.widget.CardView

import br.com.zenlafen.meubebe.R
import br.com.zenlafen.meubebe.app.MeuBebeActivity
import br.com.zenlafen.meubebe.model.BulaRemedioItem
import br.com.zenlafen.meubebe.model.CriancaParcelable
import br.com.zenlafen.meubebe.model.RemedioParcelable
import br.com.zenlafen.meubebe.model.TipoDiasSemana
import br.com.zenlafen.meubebe.model.TipoDosagem
import br.com.zenlafen.meubebe.model.TipoFrequencia
import br.com.zenlafen.meubebe.ui.component.KeyboardHider
import br.com.zenlafen.meubebe.ui.component.MeuBebeDatePicker
import br.com.zenlafen.meubebe.ui.component.MeuBebeTimePicker
import br.com.zenlafen.meubebe.ui.service.AlarmScheduler

import app.sync.RemedioRepository
import app.ui.adapter.RemediosAdapter
import app.util.AppPrefs
import app.util.DateUtils


import java.util.Arrays
import java.util.Calendar
import java.util.TimeZone

class RemediosAddActivity : MeuBebeActivity() {

    /**
     * Set once in onCreate: true when the intent carried no medication or carried one whose id is
     * not 0. While true, the form is filled from `remedio`, and leaving the screen never asks to
     * discard.
     */
    private var isEditing: Boolean = false
    /**
     * Replaced in onCreate by the intent extra, so it is null when no medication was passed; every
     * method that reads it first checks for null.
     */
    internal var remedio: RemedioParcelable? = RemedioParcelable()
    /**
     * Starts as a copy of isEditing. It is read and written from outside only through isEditableOf
     * and setEditableOf.
     */
    internal var editable: Boolean = true


    /**
     * Spinner positions follow `TipoDosagem.values()` order. fillForm relies on this when it
     * selects position `codigo - 1`.
     */
    private fun setupTipoDosagemSpinner() {
        val arrayAdapter = ArrayAdapter<TipoDosagem>(this, android.R.layout.simple_spinner_item, ArrayList(Arrays.asList(*TipoDosagem.values())))
        arrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        tipoDosagemSpinner.adapter = arrayAdapter
        tipoDosagemSpinner.onItemSelectedListener = RemediosAddDosagemSelectedListener(this)
    }

    /**
     * Same layout as the dosage spinner, with the same position rule for `TipoFrequencia`. The
     * listener attached here handles frequency changes.
     */
    private fun setupFrequenciaSpinner() {
        val arrayAdapter = ArrayAdapter<TipoFrequencia>(this, android.R.layout.simple_spinner_item, ArrayList(Arrays.asList(*TipoFrequencia.values())))
        arrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        frequenciaSpinner.adapter = arrayAdapter
        frequenciaSpinner.onItemSelectedListener = RemediosAddFrequenciaSelectedListener(this)
    }

    /**
     * Builds the plain-text summary shown in the confirm dialog, for example "Tomar 5 <tipo> do
     * remédio <nome> [de ]<frequência>.\nA partir de <data> às <hora>." followed by duration and
     * notification lines. The dose, type, name and frequency wording come from the widgets. The
     * branching between hour lists, interval and weekday lines comes from the fields of `remedio`,
     * which showConfirmDialog refreshes just before calling this.
     */
    private fun buildResumo(): String {
        hideKeyboard()
        val builder = StringBuilder()
        builder.append("Tomar ")
        builder.append(dosagemEditText.text)
        builder.append(" ");

        builder.append((tipoDosagemSpinner.selectedItem as TipoDosagem).descricao.lowercase())
        builder.append(" do remédio ")
        builder.append(nomeAutoComplete.text.toString().trim { it <= ' ' })
        builder.append(" ")


        // When remedio is null only the dose and name part is returned. The "de " prefix is added
        // for the fixed-interval frequencies (every 2, 3, 4, 6, 8 or 12), so their lowercased
        // description reads as a continuation of the sentence.
        if(remedio != null){
            if(remedio!!.frequencia == TipoFrequencia.DUAS_EM_DUAS.codigo
                    || remedio!!.frequencia == TipoFrequencia.TRES_EM_TRES.codigo
                    || remedio!!.frequencia == TipoFrequencia.QUATRO_EM_QUATRO.codigo
                    || remedio!!.frequencia == TipoFrequencia.SEIS_EM_SEIS.codigo
                    || remedio!!.frequencia == TipoFrequencia.OITO_EM_OITO.codigo
                    || remedio!!.frequencia == TipoFrequencia.DOZE_EM_DOZE.codigo){
                builder.append("de ")
            }


            //FREQUENCIA
            builder.append((frequenciaSpinner.selectedItem as TipoFrequencia).descricao.lowercase())
            builder.append(".\n")

            //A PARTIR DE
            builder.append("A partir de ")
            builder.append(aPartirDeDatePicker.text)

            // For the "N times per day" frequencies the summary lists each stored hour on its own
            // line. Every other frequency shows the single start hour from horaDatePicker instead.
            if(remedio!!.frequencia == TipoFrequencia.DUAS_VEZES_POR_DIA.codigo
                    || remedio!!.frequencia == TipoFrequencia.TRES_VEZES_POR_DIA.codigo
                    || remedio!!.frequencia == TipoFrequencia.QUATRO_VEZES_POR_DIA.codigo){

                //Horas Especificas
                builder.append("\nHoras ")
                for (hora in  remedio!!.horas){
                    builder.append("\n - ")
                    builder.append(hora)
                }
                builder.append(".")
            }else{
                builder.append(" às ")

                //HORA
                builder.append(horaDatePicker.text)
                builder.append(".")
            }




            // Continuous use hides the duration entirely. Otherwise the day count is taken from
            // diasEditText, and the stored quantidadeDias is used only when that view is absent.
            if (continuoRadioButton.isChecked) {
                builder.append("\nUso contínuo.")
            } else {
                //DIAS
                builder.append("\nDurante ")
                builder.append(if (diasEditText != null) diasEditText.text else remedio!!.quantidadeDias.toString())
                builder.append(" dias.")

                // `tipoDias` 2 appends one line per chosen weekday with "s" added to its
                // description, and 3 appends the interval. Code 1, every day, adds nothing beyond
                // the day count.
                if (remedio!!.tipoDias == 2) {
                    //DIAS DE SEMANA
                    builder.append("\nNo(s) dia(s) ")
                    for (dias in (remedio!!.diasEspecificos ?: ArrayList())) {
                        builder.append("\n - ")
                        builder.append(dias.descricao)
                        builder.append("s")
                    }

                } else if (remedio!!.tipoDias == 3) {
                    builder.append("\nCom intervalo de ")
                    builder.append(remedio!!.diasIntervalo)
                    builder.append(" dias.")
                }
            }

            //NOTIFICACOES
            if(remedio!!.notificar) {
                builder.append("\n\nMarcado para receber notificações.")
            }else{
                builder.append("\n\nMarcado para não receber notificações.")
            }
        }

        return builder.toString()

    }



    /**
     * Copies the form into `remedio`, refreshes its alarms and saves it. The progress shown here
     * is hidden either by the listeners registered on the save task or, when offline, at the end
     * of this method. The dose text is parsed with `toFloat()`, so this relies on
     * validateNomeEDosagem having run first.
     */
    private fun salvarRemedio() {
        showProgress()



        if(remedio != null){

            // Hours, days and `tipoDias` are not read here; showConfirmDialog has already stored
            // them in remedio.
            remedio!!.aPartirDe = aPartirDeDatePicker.text.toString()
            remedio!!.continuo = continuoRadioButton.isChecked
            remedio!!.frequencia = (frequenciaSpinner.selectedItem as TipoFrequencia).codigo
            remedio!!.horaInicial = horaDatePicker.text.toString()
            remedio!!.comentarios = comentariosEditText.text.toString()
            remedio!!.crianca = crianca
            remedio!!.nome = nomeAutoComplete.text.toString()
            remedio!!.quantidadeDosagem = dosagemEditText.text.toString().toFloat()
            remedio!!.tipoDosagem = (tipoDosagemSpinner.selectedItem as TipoDosagem).codigo

            //CANCELAR ALARME ============================================================
            if(remedio!!.id != 0L){
                AlarmScheduler.getInstance(this).cancelRemedio(remedio!!.id, getCrianca()?.id!!, this)
            }else{
                remedio!!.id = AppPrefs.nextLocalId
            }

            //CONVERTE DIAS EM LISTA
            val diasSemanaLista = StringBuilder("")
            for (item in (remedio!!.diasEspecificos ?: ArrayList())) {
                diasSemanaLista.append(item.descricao)
                diasSemanaLista.append("======")
            }
            remedio!!.diasSemanaLista = diasSemanaLista.toString()

            //CONVERTE HORAS EM LISTA
            val horasNotificacaoLista = StringBuilder("")
            for (item in remedio!!.horas) {
                horasNotificacaoLista.append(item)
                horasNotificacaoLista.append("======")
            }
            remedio!!.horasLista = horasNotificacaoLista.toString()

            //CONVERTE CODIGO DOS ALARMES
            val alarmes = StringBuilder("")
            for (item in (remedio!!.idsAlarmes ?: ArrayList())) {
                alarmes.append(item)
                alarmes.append("======")
            }
            remedio!!.alarmesCodigoString = alarmes.toString()

            //AGENDAR ALARMES ============================================================
            AlarmScheduler.getInstance(this).scheduleRemedio(remedio!!, getCrianca(), this)




            // The save task gets two listeners scoped to this activity: one for completion, which
            // receives remedio, and one for failure.
            RemedioRepository.saveRemedio(remedio!!)
                .addOnCompleteListener(this, RemedioSaveCompleteListener<Void>(remedio!!, this))
                .addOnFailureListener(this, RemedioSaveFailureListener(this))



        }


        // Without a network connection the screen closes at once instead of waiting for the save
        // listeners. The alarms have already been scheduled by this point.
        if (!isNetworkConnected()) {
            hideProgress()
            navigateBack()
        }
    }



    /**
     * The title inset is set to zero and the Up arrow is enabled; onOptionsItemSelected routes
     * that arrow to onBackPressed.
     */
    private fun setupToolbar() {
        val mToolbar = findViewById<View>(R.id.toolbar) as Toolbar
        mToolbar.setContentInsetsAbsolute(0, 0)
        mToolbar.setTitle(R.string.title_remedios)
        setSupportActionBar(mToolbar)
        val actionBar = supportActionBar
        actionBar?.setDisplayHomeAsUpEnabled(true)
    }

    /**
     * Copies a stored medication into the widgets. The order matters. updateFrequenciaViews and
     * fillDefaultHours both put default times into all four hour pickers. The stored hours are
     * applied last and overwrite those defaults; pickers that no stored hour reaches keep the
     * default time.
     */
    private fun fillForm() {
        if(remedio != null){
            nomeAutoComplete.setText(remedio!!.nome)
            dosagemEditText.setText(java.lang.String.format("%s", remedio!!.quantidadeDosagem))

            // Codes are mapped to spinner positions as `codigo - 1`. For example, frequency code 3
            // selects position 2, which matches only while the enum codes count up from 1 in
            // declaration order.
            tipoDosagemSpinner.setSelection(remedio!!.tipoDosagem - 1)
            frequenciaSpinner.setSelection(remedio!!.frequencia - 1)

            aPartirDeDatePicker.setText(remedio!!.aPartirDe)

            horaDatePicker.setText(remedio!!.horaInicial)
            comentariosEditText.setText(remedio!!.comentarios)

            updateFrequenciaViews()

            if(remedio!!.continuo){
                continuoRadioButton.isChecked = true
                detalhamentoDuracao.visibility = View.GONE
            }else{
                numeroDeDiasRadioButton.isChecked = true
                detalhamentoDuracao.visibility = View.VISIBLE
            }

            notificacaoSwitch.isChecked = remedio!!.notificar

            fillDefaultHours()
            restoreDiasSelection()


            // A non-empty hour list is read as having at least two entries. The third and fourth
            // pickers are filled only when the list has 3 or 4 entries.
            if(remedio!!.horas.isNotEmpty()){
                primeiraHoraDatePicker.setText(remedio!!.horas[0])
                segundaHoraDatePicker.setText(remedio!!.horas[1])
                if(remedio!!.horas.size == 3){
                    terceiraHoraDatePicker.setText(remedio!!.horas[2])
                }else if (remedio!!.horas.size == 4){
                    terceiraHoraDatePicker.setText(remedio!!.horas[2])
                    quartaHoraDatePicker.setText(remedio!!.horas[3])
                }
            }
        }

    }


    /**
     * Checks, in order, that the name is not blank, that the dose is not blank, and that the dose
     * parses to a number above 0. Only the first failure is reported, through a snackbar, and its
     * field takes focus. The dose is parsed with `toFloat()`, so text such as "0" or "-2" fails
     * the check, and text that is not a number throws.
     */
    private fun validateNomeEDosagem(): Boolean {
        var cancel = false
        var focusView: View? = null

        if (!TextUtils.isEmpty(nomeAutoComplete.text.toString().trim { it <= ' ' })) {
            if (!TextUtils.isEmpty(dosagemEditText.text.toString().trim { it <= ' ' })) {
                if (dosagemEditText.text.toString().trim { it <= ' ' }.toFloat() > 0) {

                } else {
                    showSnackbar(getString(R.string.remedio_valid_dosagem_obrigatorio))
                    cancel = true
                    focusView = dosagemEditText
                }

            } else {
                showSnackbar(getString(R.string.remedio_valid_dosagem_obrigatorio))
                cancel = true
                focusView = dosagemEditText
            }
        } else {
            showSnackbar(getString(R.string.remedio_valid_nome_obrigatorio))
            cancel = true
            focusView = nomeAutoComplete
        }

        if (cancel) {
            focusView?.requestFocus()
        }

        return !cancel
    }

    /**
     * Used only when a fixed number of days is chosen. It checks, in order, that the day count is
     * filled, that at least one weekday is ticked when specific days are selected, and that the
     * interval is filled when interval mode is selected. The first failure gets an inline error
     * and focus. A weekday failure puts its error on the Monday checkbox but moves focus to the
     * day-count field.
     */
    private fun validateDias(): Boolean {
        var cancel = false
        var focusView: View? = null

        if (TextUtils.isEmpty(diasEditText.text.toString())) {
            diasEditText.error = getString(R.string.remedio_valid_dias_obrigatorio)
            focusView = diasEditText
            cancel = true

        } else if(diasEspecificosRadioButton.isChecked && !segundaCheckBox.isChecked && !tercaCheckBox.isChecked
            && !quartaCheckBox.isChecked && !quintaCheckBox.isChecked && !sextaCheckBox.isChecked
            && !sabadoCheckBox.isChecked && !domingoCheckBox.isChecked) {
            segundaCheckBox.error = getString(R.string.remedio_selecionar_dias_semana)
            focusView = diasEditText
            cancel = true
        } else if(diasIntervaloRadioButton.isChecked && TextUtils.isEmpty(diasIntervaloEditText.text.toString())){
            diasIntervaloEditText.error = getString(R.string.remedio_valid_quantos_dias)
            focusView = diasIntervaloEditText
            cancel = true
        }

        if (cancel) {
            focusView?.requestFocus()
        }

        return !cancel
    }

    /**
     * Calls the superclass back handling directly, skipping this class's discard prompt in
     * onBackPressed.
     */
    internal fun navigateBack() {
        super.onBackPressed()
    }


    /**
     * Both detail sections start hidden; fillForm, restoreDiasSelection and the listeners reveal
     * them as needed.
     */
    private fun setupViews(){
        detalhamentoDuracao.visibility = View.GONE
        detalhamentoFrequenciaCardView.visibility = View.GONE

        val dataArray = resources.getStringArray(R.array.remedios_array_medicinanet)

        val bulaRemedioItems = ArrayList<BulaRemedioItem>()

        for (item in dataArray){

            //DIVIDE PELA VIRGULA
            val separado = item.split(Regex(",")).dropLastWhile { it.isEmpty() }.toTypedArray()

            bulaRemedioItems.add(BulaRemedioItem(separado[0], separado[1]))
        }

        val mRemediosAdapter = RemediosAdapter(this, bulaRemedioItems)

        nomeAutoComplete.setAdapter<RemediosAdapter>(mRemediosAdapter)
        // Suggestions appear once at least two characters are typed.
        nomeAutoComplete.threshold = 2


        nomeAutoComplete.onItemClickListener = RemediosItemClickListener(this)
        bindFocusIcon(nomeAutoComplete, findViewById<View>(R.id.ic_remedios) as ImageView)
        bindEditTextFocusIcon(comentariosEditText, null, findViewById<View>(R.id.comentariosImageView) as ImageView)

        // Duration choice, notification toggle and frequency detail are each handled by a listener
        // that receives this activity. Those listeners read and change state through the internal
        // members below.
        duracaoRadioGroup.setOnCheckedChangeListener(DiasTipoCheckedListener(this))
        notificacaoSwitch.setOnCheckedChangeListener(NotificacaoCheckedListener(this))

        frequenciaRadioGroup.setOnCheckedChangeListener(RemediosDurationListener(this))


    }


    /**
     * Internal delegates that let code outside the class call these private methods without
     * changing their visibility.
     */
    internal fun updateDiasEspecificos() = restoreDiasSelection()
    internal fun callSalvarRemedio() = salvarRemedio()
    internal fun hideSaveProgress() = hideProgress()
    internal fun showMessage(message: String) = showSnackbar(message)

    /**
     * Static-style accessors taking the activity as an argument, covering the same state and
     * methods as the delegates above plus the editable flag. hideKeyboardOf goes through
     * KeyboardHider rather than the base class's hideKeyboard.
     */
    companion object {
        internal fun getRemedioOf(activity: RemediosAddActivity) = activity.remedio
        internal fun navigateBackOf(activity: RemediosAddActivity) = activity.navigateBack()
        internal fun getCriancaOf(activity: RemediosAddActivity) = activity.crianca
        internal fun hideKeyboardOf(activity: RemediosAddActivity) = KeyboardHider.hideKeyboard(activity)
        internal fun isEditableOf(activity: RemediosAddActivity) = activity.editable
        internal fun setEditableOf(activity: RemediosAddActivity, editable: Boolean) { activity.editable = editable }
        internal fun updateFrequenciaViewsOf(activity: RemediosAddActivity) = activity.updateFrequenciaViews()
        internal fun restoreDiasSelectionOf(activity: RemediosAddActivity) = activity.restoreDiasSelection()
    }

    /**
     * Restores the duration widgets from remedio. `tipoDias` 1 selects every day, 2 selects
     * specific weekdays, 3 selects an interval, and 0 or a negative value leaves the widgets
     * untouched. Boxes are only ever ticked here, so any box checked earlier stays checked.
     */
    private fun restoreDiasSelection(){

        if(remedio != null){

            if (remedio!!.tipoDias > 0) {
                diasEditText.setText(remedio!!.quantidadeDias.toString())

                when (remedio!!.tipoDias) {
                    1 -> {
                        //TODOS OS DIAS
                        frameDiasIntervalo.visibility = View.GONE
                        frameEspecifico.visibility = View.GONE

                        todosDiasRadioButton.isChecked = true
                    }
                    2 -> {
                        //DIAS EPECIFICOS
                        frameDiasIntervalo.visibility = View.GONE
                        frameEspecifico.visibility = View.VISIBLE

                        diasEspecificosRadioButton.isChecked = true

                        // Each stored day is matched by code against the seven weekday constants.
                        // A code that matches none is ignored, and a null list ticks nothing.
                        for (dia in (remedio!!.diasEspecificos ?: ArrayList())) {
                            if (TipoDiasSemana.SEGUNDA.codigo == dia.codigo) {
                                segundaCheckBox.isChecked = true
                            } else if (TipoDiasSemana.TERCA.codigo == dia.codigo) {
                                tercaCheckBox.isChecked = true
                            } else if (TipoDiasSemana.QUARTA.codigo == dia.codigo) {
                                quartaCheckBox.isChecked = true
                            } else if (TipoDiasSemana.QUINTA.codigo == dia.codigo) {
                                quintaCheckBox.isChecked = true
                            } else if (TipoDiasSemana.SEXTA.codigo == dia.codigo) {
                                sextaCheckBox.isChecked = true
                            } else if (TipoDiasSemana.SABADO.codigo == dia.codigo) {
                                sabadoCheckBox.isChecked = true
                            } else if (TipoDiasSemana.DOMINGO.codigo == dia.codigo) {
                                domingoCheckBox.isChecked = true
                            }
                        }
                    }
                    3 -> {
                        //INTERVALO
                        frameDiasIntervalo.visibility = View.VISIBLE
                        frameEspecifico.visibility = View.GONE

                        diasIntervaloEditText.setText(remedio!!.diasIntervalo.toString())

                        diasIntervaloRadioButton.isChecked = true
                    }
                }
            }

        }

    }

    /**
     * Sets the four hour pickers to the current time and then one, two and three hours later,
     * formatted by DateUtils.formatTime. `Calendar.add` rolls across midnight, so at 22:30 they
     * become 22:30, 23:30, 00:30 and 01:30.
     */
    private fun fillDefaultHours(){
        val cal = Calendar.getInstance(TimeZone.getDefault())
        primeiraHoraDatePicker.setText(DateUtils.formatTime(cal))

        cal.add(Calendar.HOUR_OF_DAY, 1)
        segundaHoraDatePicker.setText(DateUtils.formatTime(cal))

        cal.add(Calendar.HOUR_OF_DAY, 1)
        terceiraHoraDatePicker.setText(DateUtils.formatTime(cal))

        cal.add(Calendar.HOUR_OF_DAY, 1)
        quartaHoraDatePicker.setText(DateUtils.formatTime(cal))
    }


    /**
     * Shows the hour detail card only for two, three or four doses per day. It then hides and
     * blanks the third and fourth pickers as the dose count needs. The decision reads
     * `remedio.frequencia`, not the spinner, so the frequency listener has to update remedio
     * before calling this. Any frequency other than two or three per day falls to the last branch
     * and shows both extra frames, but the card itself stays hidden unless the frequency is four
     * per day.
     */
    private fun updateFrequenciaViews() {
        fillDefaultHours()

        if(remedio != null){
            if(remedio!!.frequencia == TipoFrequencia.DUAS_VEZES_POR_DIA.codigo
                || remedio!!.frequencia == TipoFrequencia.TRES_VEZES_POR_DIA.codigo
                || remedio!!.frequencia == TipoFrequencia.QUATRO_VEZES_POR_DIA.codigo){
                detalhamentoFrequenciaCardView.visibility = View.VISIBLE
            }else{
                detalhamentoFrequenciaCardView.visibility = View.GONE
            }

            if(remedio!!.frequencia == TipoFrequencia.DUAS_VEZES_POR_DIA.codigo){
                terceiraHoraDatePicker.setText("")
                quartaHoraDatePicker.setText("")

                frameTerceiraHora.visibility = View.GONE
                frameQuartaHora.visibility = View.GONE
            }else if(remedio!!.frequencia == TipoFrequencia.TRES_VEZES_POR_DIA.codigo){
                quartaHoraDatePicker.setText("")

                frameTerceiraHora.visibility = View.VISIBLE
                frameQuartaHora.visibility = View.GONE
            }else{
                frameTerceiraHora.visibility = View.VISIBLE
                frameQuartaHora.visibility = View.VISIBLE
            }
        }

    }

    /**
     * Delete confirmation with no title. Only the OK listener, which receives the dialog, acts;
     * cancel just dismisses.
     */
    private fun showDeleteDialog(){
        val dialog = Dialog(this, R.style.cust_dialog)
        dialog.setContentView(R.layout.dialog_generico)

        val titleTextView = dialog.findViewById(R.id.tituloTextView) as TextView
        titleTextView.visibility = View.GONE

        val descTextView = dialog.findViewById(R.id.subTituloTextView) as TextView
        descTextView.setText(R.string.deseja_mesmo_apagar)

        val okButton = dialog.findViewById(R.id.okButton) as Button
        okButton.setText(R.string.dialog_apagar)
        okButton.setOnClickListener(RemedioDeleteListener(this, dialog))

        val cancelButton = dialog.findViewById(R.id.cancelButton) as Button
        cancelButton.setText(R.string.dialog_cancelar)
        cancelButton.setOnClickListener(DialogDismissClickListener(dialog))

        dialog.show()
    }

    /**
     * Before showing the summary, rebuilds `remedio.horas` and `remedio.diasEspecificos` from the
     * widgets, so buildResumo and a later save see the current selection. Both lists are cleared
     * first, so reopening the dialog does not pile up duplicates.
     */
    private fun showConfirmDialog(){
        val dialog = Dialog(this, R.style.cust_dialog)
        dialog.setContentView(R.layout.dialog_generico)

        val titleTextView = dialog.findViewById(R.id.tituloTextView) as TextView
        titleTextView.text = "Confirma as informações do remédio?"


        //UPDATE DATA

        if(remedio != null){
            //LIMPA LISTAS
            remedio!!.horas.clear()
            // When diasEspecificos is null, the safe calls here and below skip clearing and
            // adding, and no weekdays are stored.
            remedio!!.diasEspecificos?.clear()

            //HORAS
            if(remedio!!.frequencia == TipoFrequencia.DUAS_VEZES_POR_DIA.codigo){
                remedio!!.horas.add(primeiraHoraDatePicker.text.toString())
                remedio!!.horas.add(segundaHoraDatePicker.text.toString())
            }else if(remedio!!.frequencia == TipoFrequencia.TRES_VEZES_POR_DIA.codigo){
                remedio!!.horas.add(primeiraHoraDatePicker.text.toString())
                remedio!!.horas.add(segundaHoraDatePicker.text.toString())
                remedio!!.horas.add(terceiraHoraDatePicker.text.toString())
            }else if(remedio!!.frequencia == TipoFrequencia.QUATRO_VEZES_POR_DIA.codigo){
                remedio!!.horas.add(primeiraHoraDatePicker.text.toString())
                remedio!!.horas.add(segundaHoraDatePicker.text.toString())
                remedio!!.horas.add(terceiraHoraDatePicker.text.toString())
                remedio!!.horas.add(quartaHoraDatePicker.text.toString())
            }

            // The integer parses below rely on validateDias having confirmed that both fields are
            // filled. When continuous use is chosen, quantidadeDias, tipoDias and diasIntervalo
            // keep their previous values; buildResumo skips them in that case.
            if (numeroDeDiasRadioButton.isChecked) {
                remedio!!.quantidadeDias = diasEditText.text.toString().toInt()
                // tipoDias: 1 = todos os dias, 2 = dias específicos, 3 = intervalo
                if (todosDiasRadioButton.isChecked) {
                    remedio!!.tipoDias = 1
                } else {
                    if (diasIntervaloRadioButton.isChecked) {
                        remedio!!.tipoDias = 3
                        remedio!!.diasIntervalo = (diasIntervaloEditText.text.toString().toInt())
                    } else if (diasEspecificosRadioButton.isChecked) {
                        remedio!!.tipoDias = 2
                        if (segundaCheckBox.isChecked) {
                            remedio!!.diasEspecificos?.add(TipoDiasSemana.SEGUNDA)
                        }
                        if (tercaCheckBox.isChecked) {
                            remedio!!.diasEspecificos?.add(TipoDiasSemana.TERCA)
                        }
                        if (quartaCheckBox.isChecked) {
                            remedio!!.diasEspecificos?.add(TipoDiasSemana.QUARTA)
                        }
                        if (quintaCheckBox.isChecked) {
                            remedio!!.diasEspecificos?.add(TipoDiasSemana.QUINTA)
                        }
                        if (sextaCheckBox.isChecked) {
                            remedio!!.diasEspecificos?.add(TipoDiasSemana.SEXTA)
                        }
                        if (sabadoCheckBox.isChecked) {
                            remedio!!.diasEspecificos?.add(TipoDiasSemana.SABADO)
                        }
                        if (domingoCheckBox.isChecked) {
                            remedio!!.diasEspecificos?.add(TipoDiasSemana.DOMINGO)
                        }
                    }
                }
            }

        }


        // The summary is built only after the lists above are refreshed, because buildResumo reads
        // them from remedio.
        val descTextView = dialog.findViewById(R.id.subTituloTextView) as TextView
        descTextView.text = buildResumo()


        val okButton = dialog.findViewById(R.id.okButton) as Button
        okButton.text = getString(R.string.remedio_confirmo)
        okButton.setOnClickListener(RemediosAddConfirmClickListener(this, dialog))

        val cancelButton = dialog.findViewById(R.id.cancelButton) as Button
        cancelButton.text = getString(R.string.remedio_nao_e_isso)
        cancelButton.setOnClickListener(DialogDismissClickListener2(dialog))
        dialog.show()
    }



    /**
     * A new entry with both name and dose typed asks before discarding. Editing, or a form missing
     * either field, leaves at once through navigateBack.
     */
    override fun onBackPressed() {
        if(!isEditing && !TextUtils.isEmpty(nomeAutoComplete.text.toString()) && !TextUtils.isEmpty(dosagemEditText.text.toString())){
            val dialog = Dialog(this, R.style.cust_dialog)
            dialog.setContentView(R.layout.dialog_generico)

            val titleTextView = dialog.findViewById(R.id.tituloTextView) as TextView
            titleTextView.visibility = View.GONE

            val descTextView = dialog.findViewById(R.id.subTituloTextView) as TextView
            descTextView.text = getString(R.string.remedio_abandonar_medicacao)

            val okButton = dialog.findViewById(R.id.okButton) as Button
            okButton.text = getString(R.string.descartar)
            okButton.setOnClickListener(RemediosDialogConfirmListener(this, dialog))

            val cancelButton = dialog.findViewById(R.id.cancelButton) as Button
            cancelButton.text = getString(R.string.nao)
            cancelButton.setOnClickListener(DismissDialogClickListener(dialog))

            dialog.show()
        }else{
            navigateBack()
        }
    }

    /**
     * Fixed key the base activity uses to identify this screen.
     */
    override val userKey: String
        get() = "remedio"

    /**
     * setContentView has to run before anything that touches the view extension properties,
     * because each of them looks its view up in the inflated layout.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.remedio_add_activity)

        setupToolbar()

        //PEGA A CRIANCA
        setCrianca(intent.getParcelableExtra("crianca_parcelable") as CriancaParcelable?)

        //PEGA A REMEDIO
        remedio = intent.getParcelableExtra("br.com.zenlafen.meubebe.remedio_parc")

        // isEditing is true with no medication extra, where the null remedio makes fillForm do
        // nothing, and with a stored medication (non-zero id). A medication passed with id 0
        // counts as new.
        isEditing = remedio == null || remedio!!.id != 0L
        editable = isEditing

        setupViews()
        setupTipoDosagemSpinner()
        setupFrequenciaSpinner()

        // For a shared child every input is disabled, including each child of the duration radio
        // group. The options menu separately hides save and delete.
        if (getCrianca() != null && getCrianca()!!.isCompartilhado == true) {
            nomeAutoComplete.isEnabled = false
            dosagemEditText.isEnabled = false
            tipoDosagemSpinner.isEnabled = false
            frequenciaSpinner.isEnabled = false
            aPartirDeDatePicker.isEnabled = false
            horaDatePicker.isEnabled = false
            comentariosEditText.isEnabled = false

            notificacaoSwitch.isEnabled = false

            duracaoRadioGroup.isEnabled = false

            continuoRadioButton.isEnabled = false
            numeroDeDiasRadioButton.isEnabled = false

            diasEditText.isEnabled = false

            primeiraHoraDatePicker.isEnabled = false
            segundaHoraDatePicker.isEnabled = false
            terceiraHoraDatePicker.isEnabled = false
            quartaHoraDatePicker.isEnabled = false
            val len = duracaoRadioGroup.childCount
            for (i in 0..len - 1) {
                duracaoRadioGroup.getChildAt(i).isEnabled = false
            }
        }

        if (isEditing) {
            fillForm()
        }


        // Ads are started after the form is set up and tagged with this screen's label.
        initAds()
        setAdTracking("remédios - add")
    }


    /**
     * Hides save and delete for a shared child, and hides only delete for an unsaved medication
     * (id 0). When the child or its shared flag is null, both items stay visible.
     */
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        val inflater = menuInflater
        inflater.inflate(R.menu.menu_edit, menu)
        if (getCrianca() != null && getCrianca()!!.isCompartilhado != null) {
            if (getCrianca()!!.isCompartilhado!!) {
                menu.findItem(R.id.action_save).isVisible = false
                menu.findItem(R.id.action_del).isVisible = false
            } else if (remedio != null && remedio!!.id == 0L) {
                menu.findItem(R.id.action_del).isVisible = false
            }
        }

        return true
    }

    /**
     * Save runs name and dose validation, then day validation only when a fixed number of days is
     * chosen, and opens the confirm dialog only if all checks pass. Every item reports as handled,
     * including unknown ones.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val id = item.itemId
        when (id) {
            android.R.id.home -> onBackPressed()
            R.id.action_save -> {
                if (validateNomeEDosagem()) {
                    if (numeroDeDiasRadioButton.isChecked) {
                        if (validateDias()) {
                            showConfirmDialog()
                        }
                    } else {
                        showConfirmDialog()
                    }
                }
            }
            R.id.action_del -> showDeleteDialog()
        }
        return true
    }


}

// The views of remedio_add_activity, looked up as the Kotlin synthetic properties did.
internal val RemediosAddActivity.aPartirDeDatePicker: MeuBebeDatePicker get() = findViewById(R.id.aPartirDeDatePicker)
/**
 * Each of these getters runs findViewById on every access. Nothing is cached, and each call
 * returns whatever view currently holds the id in the content view.
 */
internal val RemediosAddActivity.comentariosEditText: EditText get() = findViewById(R.id.comentariosEditText)
internal val RemediosAddActivity.continuoRadioButton: RadioButton get() = findViewById(R.id.continuoRadioButton)
internal val RemediosAddActivity.detalhamentoDuracao: View get() = findViewById(R.id.detalhamentoDuracao)
internal val RemediosAddActivity.detalhamentoFrequenciaCardView: CardView get() = findViewById(R.id.detalhamentoFrequenciaCardView)
internal val RemediosAddActivity.diasEditText: EditText get() = findViewById(R.id.diasEditText)
internal val RemediosAddActivity.diasEspecificosRadioButton: RadioButton get() = findViewById(R.id.diasEspecificosRadioButton)
internal val RemediosAddActivity.diasIntervaloEditText: EditText get() = findViewById(R.id.diasIntervaloEditText)
internal val RemediosAddActivity.diasIntervaloRadioButton: RadioButton get() = findViewById(R.id.diasIntervaloRadioButton)
internal val RemediosAddActivity.domingoCheckBox: CheckBox get() = findViewById(R.id.domingoCheckBox)
internal val RemediosAddActivity.dosagemEditText: EditText get() = findViewById(R.id.dosagemEditText)
internal val RemediosAddActivity.duracaoRadioGroup: RadioGroup get() = findViewById(R.id.duracaoRadioGroup)
internal val RemediosAddActivity.frameDiasIntervalo: View get() = findViewById(R.id.frameDiasIntervalo)
internal val RemediosAddActivity.frameEspecifico: View get() = findViewById(R.id.frameEspecifico)
internal val RemediosAddActivity.frameQuartaHora: View get() = findViewById(R.id.frameQuartaHora)
internal val RemediosAddActivity.frameTerceiraHora: View get() = findViewById(R.id.frameTerceiraHora)
internal val RemediosAddActivity.frequenciaRadioGroup: RadioGroup get() = findViewById(R.id.frequenciaRadioGroup)
internal val RemediosAddActivity.frequenciaSpinner: Spinner get() = findViewById(R.id.frequenciaSpinner)
internal val RemediosAddActivity.horaDatePicker: MeuBebeTimePicker get() = findViewById(R.id.horaDatePicker)
internal val RemediosAddActivity.nomeAutoComplete: AutoCompleteTextView get() = findViewById(R.id.nomeAutoComplete)
internal val RemediosAddActivity.notificacaoSwitch: Switch get() = findViewById(R.id.notificacaoSwitch)
internal val RemediosAddActivity.numeroDeDiasRadioButton: RadioButton get() = findViewById(R.id.numeroDeDiasRadioButton)
internal val RemediosAddActivity.primeiraHoraDatePicker: MeuBebeTimePicker get() = findViewById(R.id.primeiraHoraDatePicker)
internal val RemediosAddActivity.quartaCheckBox: CheckBox get() = findViewById(R.id.quartaCheckBox)
internal val RemediosAddActivity.quartaHoraDatePicker: MeuBebeTimePicker get() = findViewById(R.id.quartaHoraDatePicker)
internal val RemediosAddActivity.quintaCheckBox: CheckBox get() = findViewById(R.id.quintaCheckBox)
internal val RemediosAddActivity.sabadoCheckBox: CheckBox get() = findViewById(R.id.sabadoCheckBox)
internal val RemediosAddActivity.segundaCheckBox: CheckBox get() = findViewById(R.id.segundaCheckBox)
internal val RemediosAddActivity.segundaHoraDatePicker: MeuBebeTimePicker get() = findViewById(R.id.segundaHoraDatePicker)
internal val RemediosAddActivity.sextaCheckBox: CheckBox get() = findViewById(R.id.sextaCheckBox)
internal val RemediosAddActivity.tercaCheckBox: CheckBox get() = findViewById(R.id.tercaCheckBox)
internal val RemediosAddActivity.terceiraHoraDatePicker: MeuBebeTimePicker get() = findViewById(R.id.terceiraHoraDatePicker)
internal val RemediosAddActivity.tipoDosagemSpinner: Spinner get() = findViewById(R.id.tipoDosagemSpinner)
internal val RemediosAddActivity.todosDiasRadioButton: RadioButton get() = findViewById(R.id.todosDiasRadioButton)
