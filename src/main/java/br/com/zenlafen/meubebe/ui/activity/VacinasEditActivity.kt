/*
 * Shows one vacina's details for a child and lets the user record whether it was taken, its date
 * and comments. onCreate reads the child and the vacina from the intent, then populateViews fills
 * the screen. The save action builds a VacinaCriancaParcelable from the inputs and writes it
 * through VaccineRepository, leaving the screen when the write succeeds. getChildData turns the
 * same three inputs into a map keyed by field name, and the menu hides editing actions for a
 * shared child.
 */
package br.com.zenlafen.meubebe.ui.activity

import android.os.Bundle
import android.text.TextUtils
import android.view.Menu
import android.view.MenuItem
import android.widget.ImageView
import android.widget.Switch
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import app.generated.ViewIds
import app.util.AnalyticsTracker
import app.util.DateUtils
import br.com.zenlafen.meubebe.R
import br.com.zenlafen.meubebe.app.MeuBebeActivity
import br.com.zenlafen.meubebe.model.VacinaCriancaParcelable
import br.com.zenlafen.meubebe.model.VacinaParcelable
import br.com.zenlafen.meubebe.ui.component.MeuBebeDatePicker
import br.com.zenlafen.meubebe.ui.component.ToastFailureListener
import com.google.android.material.textfield.TextInputEditText
import app.sync.VaccineRepository

class VacinasEditActivity : MeuBebeActivity()
{
    companion object
    {
        internal const val VACINAS_PARCELABLE = "vacina_parcelable"
    }

    /**
     * Set once in onCreate from the intent; when null the inputs stay empty and save does nothing.
     */
    private var vacina: VacinaParcelable? = null

    private fun populateViews()
    {
        // Tapping the label flips the switch too.
        findViewById<TextView>(ViewIds.tomouAVacinaTextView).setOnClickListener(ToggleSwitchClickListener(this))
        // The picker starts blank, so a vacina without a date shows nothing.
        findViewById<MeuBebeDatePicker>(ViewIds.dataVacinaDatePicker).setText("")

        bindSwitchLabel(findViewById<Switch>(ViewIds.tomouAVacinaSwitch), findViewById<TextView>(ViewIds.tomouAVacinaTextView))

        bindEditTextFocusIcon(findViewById<TextInputEditText>(ViewIds.comentariosEditText), null, findViewById<ImageView>(ViewIds.comentariosImageView))

        if (vacina != null)
        {
            val v = vacina!!
            findViewById<TextView>(ViewIds.nomeVacinaTextView).text = v.nome
            // The date is shown only when it is non-empty and not "--", which this class treats as
            // no date; "--" keeps the blank set above.
            if (!TextUtils.isEmpty(v.data)) if (v.data != "--")
                findViewById<MeuBebeDatePicker>(ViewIds.dataVacinaDatePicker).setText(DateUtils.formatDate(v.data))
            findViewById<TextView>(ViewIds.quandoTextView).text = v.header
            findViewById<TextView>(ViewIds.doseTextView).text = v.dose
            findViewById<TextView>(ViewIds.beneficiosTextView).text = v.doenca
            findViewById<TextView>(ViewIds.oQueETextView).text = v.oQueE
            findViewById<TextView>(ViewIds.administracaoTextView).text = v.administracao
            findViewById<TextView>(ViewIds.efeitosPossiveisTextView).text = v.efeitosAdversosPossiveis
            findViewById<Switch>(ViewIds.tomouAVacinaSwitch).isChecked = v.tomou
            findViewById<TextInputEditText>(ViewIds.comentariosEditText).setText(v.comentarios)

            // Logs the whole vacina text through AnalyticsTracker each time the screen is filled.
            AnalyticsTracker.logMessage(vacina!!.toString())
        }

        // Ads are set up whether or not a vacina was passed.
        initAds()
        setAdTracking("vacina - edit")
    }

    private fun setupToolbar()
    {
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        toolbar.setContentInsetsAbsolute(0, 0)
        toolbar.setTitle(R.string.title_vacinas)
        setSupportActionBar(toolbar)

        supportActionBar?.setDisplayHomeAsUpEnabled(true)
    }

    /**
     * Maps the inputs for the child record: "--" in the picker becomes an empty data string,
     * otherwise getDataUS is stored, and the given id is stored as id_vacina.
     */
    override fun getChildData(id: Long): Map<*, *>
    {
        val map = HashMap<String, Any?>()
        val data = findViewById<MeuBebeDatePicker>(ViewIds.dataVacinaDatePicker)
        map["data"] = if (data.text.toString() == "--") "" else data.getDataUS()
        map["tomou"] = findViewById<Switch>(ViewIds.tomouAVacinaSwitch).isChecked
        map["comentarios"] = findViewById<TextInputEditText>(ViewIds.comentariosEditText).text.toString()
        map["id_vacina"] = id
        return map
    }

    override fun onCreate(savedInstanceState: Bundle?)
    {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.vacina_edit_activity)
        setupToolbar()

        // Both extras must be read before populateViews, which reads vacina.
        crianca = intent.getParcelableExtra("crianca_parcelable")
        vacina = intent.getParcelableExtra(VACINAS_PARCELABLE)
        populateViews()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean
    {
        menuInflater.inflate(R.menu.menu_edit, menu)
        // When isCompartilhado is set, delete is always hidden and save is hidden only for true;
        // for example, false keeps save and hides delete, while null keeps both.
        if (crianca != null && crianca!!.isCompartilhado != null)
        {
            if (crianca!!.isCompartilhado!!)
                menu.findItem(R.id.action_save).isVisible = false
            menu.findItem(R.id.action_del).isVisible = false
        }
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean
    {
        when (item.itemId)
        {
            android.R.id.home -> onBackPressed()
            // Save runs only when a vacina was passed in.
            R.id.action_save  -> if (vacina != null) saveVacina(vacina!!)
        }
        return true
    }

    private fun saveVacina(vacina: VacinaParcelable)
    {
        // Progress shows first; when offline it is hidden and the save is dropped without a
        // message.
        showProgress()
        hideKeyboard()
        if (!isNetworkConnected()) { hideProgress(); return }
        hideKeyboard()

        val vacinaCriancaParcelable = VacinaCriancaParcelable()
        val data = findViewById<MeuBebeDatePicker>(ViewIds.dataVacinaDatePicker)
        // Same "--" rule as getChildData.
        vacinaCriancaParcelable.data = if (data.text.toString() == "--") "" else data.getDataUS()
        vacinaCriancaParcelable.tomou = findViewById<Switch>(ViewIds.tomouAVacinaSwitch).isChecked
        vacinaCriancaParcelable.comentarios = findViewById<TextInputEditText>(ViewIds.comentariosEditText).text.toString()

        vacinaCriancaParcelable.vacina = vacina
        vacinaCriancaParcelable.crianca = crianca
        // The saved record reuses the vacina's id.
        vacinaCriancaParcelable.id = vacina.id

        // The listeners are tied to this activity, so the Tasks API drops them when it stops; on
        // success, SaveSuccessListener hides progress and goes back.
        VaccineRepository
            .saveChildVaccine(vacinaCriancaParcelable)
            .addOnSuccessListener(this, SaveSuccessListener(this))
            .addOnFailureListener(this, ToastFailureListener(VacinasEditActivity::class.java, this, findViewById(R.id.coordinatorLayout)))

        // When checkNotShared returns false, the screen closes at once without waiting for the
        // write to finish.
        if (!checkNotShared())
        {
            hideProgress()
            onBackPressed()
        }
    }


}
