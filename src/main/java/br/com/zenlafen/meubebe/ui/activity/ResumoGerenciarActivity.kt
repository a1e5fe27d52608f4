/*
 * Shows one switch per section of the child's summary and saves the choices as a row of "1"/"0"
 * strings. onCreate reads the child from the intent, loads its GerenciadorParcelable through
 * GerenciadorRepository and copies each flag onto a switch. The save menu item reads every switch
 * back into ContentValues, writes them through the content resolver at MeuBebeUris.gerenciadorUri
 * and leaves the screen. Both steps depend on the child set in onCreate. When
 * AppPrefs.hideVaccines is on, the vaccines switch is hidden and stored as 0, and shared children
 * get no save item at all.
 */
package br.com.zenlafen.meubebe.ui.activity

import android.content.ContentValues
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.Switch

import androidx.appcompat.widget.Toolbar

import br.com.zenlafen.meubebe.R
import br.com.zenlafen.meubebe.app.MeuBebeActivity
import br.com.zenlafen.meubebe.model.CriancaParcelable
import br.com.zenlafen.meubebe.model.GerenciadorParcelable

import app.sync.GerenciadorRepository
import app.sync.MeuBebeUris
import app.util.AnalyticsTracker
import app.util.AppPrefs
import app.generated.ViewIds

class ResumoGerenciarActivity : MeuBebeActivity() {

    /**
     * Copies the loaded flags one to one onto the switches. Several switch ids differ from the
     * stored keys (mamadaSwitch is amamentacao, sonoSwitch is sonos, consultaBulasSwitch is
     * bulas), so any change here must be matched in saveSwitches.
     */
    private fun bindSwitches(gerenciador: GerenciadorParcelable) {

        findViewById<Switch>(ViewIds.alergiasSwitch).isChecked = gerenciador.alergias
        findViewById<Switch>(ViewIds.pesoSwitch).isChecked = gerenciador.peso
        findViewById<Switch>(ViewIds.alturaSwitch).isChecked = gerenciador.altura
        findViewById<Switch>(ViewIds.consultaBulasSwitch).isChecked = gerenciador.bulas
        findViewById<Switch>(ViewIds.consultasSwitch).isChecked =
            gerenciador.consultas
        findViewById<Switch>(ViewIds.documentosSwitch).isChecked =
            gerenciador.documentos
        findViewById<Switch>(ViewIds.fraldaSwitch).isChecked =
            gerenciador.fralda
        findViewById<Switch>(ViewIds.intercorrenciasSwitch).isChecked =
            gerenciador.intercorrencias
        findViewById<Switch>(ViewIds.mamadaSwitch).isChecked =
            gerenciador.amamentacao
        findViewById<Switch>(ViewIds.medicosSwitch).isChecked =
            gerenciador.medicos
        findViewById<Switch>(ViewIds.remediosSwitch).isChecked =
            gerenciador.remedios
        findViewById<Switch>(ViewIds.troninhoSwitch).isChecked =
            gerenciador.troninho

        // With vaccines hidden, the whole container is gone and the switch's checked state is left
        // untouched, which is why saveSwitches writes 0 instead of reading it.
        if (AppPrefs.hideVaccines()) {
            findViewById<View>(R.id.containerVacinas).visibility = View.GONE
        } else {
            findViewById<Switch>(ViewIds.vacinasSwitch).isChecked =
                gerenciador.vacinas
        }

        findViewById<Switch>(ViewIds.temperaturaSwitch).isChecked =
            gerenciador.temperatura
        findViewById<Switch>(ViewIds.notasSwitch).isChecked = gerenciador.notas
        findViewById<Switch>(ViewIds.dentesSwitch).isChecked = gerenciador.dentes
        findViewById<Switch>(ViewIds.papinhaSwitch).isChecked =
            gerenciador.papinha
        findViewById<Switch>(ViewIds.sonoSwitch).isChecked = gerenciador.sonos
        findViewById<Switch>(ViewIds.banhoSwitch).isChecked = gerenciador.banhos
        findViewById<Switch>(ViewIds.perimetroCefalicoSwitch).isChecked =
            gerenciador.perimetro_cefalico
    }

    private fun saveSwitches() {
        // Each flag is stored as the string "1" when checked and "0" otherwise. For example, a
        // checked peso switch and an unchecked altura switch give peso="1" and altura="0".
        val gerenciadorPullValues = ContentValues()

        // The child id goes into the values so that an inserted row is tied to the child. With no
        // child, the value stored is null.
        gerenciadorPullValues.put("id_crianca", getCrianca()?.id)
        gerenciadorPullValues.put(
            "peso",
            if (findViewById<Switch>(ViewIds.pesoSwitch).isChecked) "1" else "0"
        )
        gerenciadorPullValues.put(
            "altura",
            if (findViewById<Switch>(ViewIds.alturaSwitch).isChecked) "1" else "0"
        )
        gerenciadorPullValues.put(
            "alergias",
            if (findViewById<Switch>(ViewIds.alergiasSwitch).isChecked) "1" else "0"
        )
        gerenciadorPullValues.put(
            "bulas",
            if (findViewById<Switch>(ViewIds.consultaBulasSwitch).isChecked) "1" else "0"
        )
        gerenciadorPullValues.put(
            "consultas",
            if (findViewById<Switch>(ViewIds.consultasSwitch).isChecked) "1" else "0"
        )
        gerenciadorPullValues.put(
            "documentos",
            if (findViewById<Switch>(ViewIds.documentosSwitch).isChecked) "1" else "0"
        )
        gerenciadorPullValues.put(
            "fralda",
            if (findViewById<Switch>(ViewIds.fraldaSwitch).isChecked) "1" else "0"
        )
        gerenciadorPullValues.put(
            "intercorrencias",
            if (findViewById<Switch>(ViewIds.intercorrenciasSwitch).isChecked) "1" else "0"
        )
        gerenciadorPullValues.put(
            "amamentacao",
            if (findViewById<Switch>(ViewIds.mamadaSwitch).isChecked) "1" else "0"
        )
        gerenciadorPullValues.put(
            "medicos",
            if (findViewById<Switch>(ViewIds.medicosSwitch).isChecked) "1" else "0"
        )
        gerenciadorPullValues.put(
            "remedios",
            if (findViewById<Switch>(ViewIds.remediosSwitch).isChecked) "1" else "0"
        )
        gerenciadorPullValues.put(
            "troninho",
            if (findViewById<Switch>(ViewIds.troninhoSwitch).isChecked) "1" else "0"
        )
        gerenciadorPullValues.put(
            "temperatura",
            if (findViewById<Switch>(ViewIds.temperaturaSwitch).isChecked) "1" else "0"
        )

        // Hidden vaccines are forced to 0 instead of reading a switch whose state bindSwitches did
        // not set in that case.
        if (AppPrefs.hideVaccines()) {
            gerenciadorPullValues.put("vacinas", "0")
        } else {
            gerenciadorPullValues.put(
                "vacinas",
                if (findViewById<Switch>(ViewIds.vacinasSwitch).isChecked) "1" else "0"
            )
        }

        gerenciadorPullValues.put(
            "notas",
            if (findViewById<Switch>(ViewIds.notasSwitch).isChecked) "1" else "0"
        )
        gerenciadorPullValues.put(
            "dentes",
            if (findViewById<Switch>(ViewIds.dentesSwitch).isChecked) "1" else "0"
        )
        gerenciadorPullValues.put(
            "papinha",
            if (findViewById<Switch>(ViewIds.papinhaSwitch).isChecked) "1" else "0"
        )
        gerenciadorPullValues.put(
            "sonos",
            if (findViewById<Switch>(ViewIds.sonoSwitch).isChecked) "1" else "0"
        )
        gerenciadorPullValues.put(
            "banhos",
            if (findViewById<Switch>(ViewIds.banhoSwitch).isChecked) "1" else "0"
        )
        gerenciadorPullValues.put(
            "perimetro_cefalico",
            if (findViewById<Switch>(ViewIds.perimetroCefalicoSwitch).isChecked) "1" else "0"
        )

        // One row per child: an existing row is updated, else a new one is inserted.
        val args = arrayOf(getCrianca()?.id.toString())
        // update returns the number of rows it changed, and 0 means the child has no row yet. With
        // no child, Kotlin's toString on the null id makes the selection argument the text "null".
        if (contentResolver.update(MeuBebeUris.gerenciadorUri, gerenciadorPullValues, "id_crianca=?", args) == 0) {
            contentResolver.insert(MeuBebeUris.gerenciadorUri, gerenciadorPullValues)
        }
        // The screen is left right after the write, whether update or insert ran; the result of
        // insert is not checked.
        onBackPressed()
    }

    /**
     * Configura componentes na barra de título
     */
    private fun setupToolbar() {
        // Define a Toolbar como a ActionBar
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        toolbar.setTitle(R.string.title_activity_resumo_gerenciar)
        // Zero insets let the title start flush against the toolbar's edges.
        toolbar.setContentInsetsAbsolute(0, 0)
        setSupportActionBar(toolbar)

        val actionBar = supportActionBar
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true)
        }
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.resumo_gerenciar_activity)

        setupToolbar()

        // Recupera os dados trafegados entre as activities
        setCrianca(intent.getParcelableExtra<CriancaParcelable>("crianca_parcelable"))

        // Define os switches
        bindSwitches(GerenciadorRepository.getGerenciadorByCrianca(getCrianca(), this))
        // The event is logged on every creation, including recreation after a configuration
        // change.
        AnalyticsTracker.logEvent(this, "Gerenciador", "select_content", "Navegar")

        initAds()
        setAdTracking("resumo - gerenciar")
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {

        val menuInflater = menuInflater
        // menu_edit carries both save and delete items, and the code below trims them for this
        // screen.
        menuInflater.inflate(R.menu.menu_edit, menu)

        // Se a criança for compartilhada, a opção de edição deverá ser desabilitada
        val crianca = getCrianca()
        if (crianca != null) {
            val shared = crianca.isCompartilhado
            // A null isCompartilhado counts as not shared. For shared children, this hides the
            // only route to saveSwitches.
            if (shared != null && shared) {
                menu.findItem(R.id.action_save).isVisible = false
            }
        }

        //esconde a opção de excluir do editor
        menu.findItem(R.id.action_del).isVisible = false

        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> onBackPressed()
            R.id.action_save -> {
                // Saving writes the row and then closes the screen, so there is no separate
                // confirmation step.
                saveSwitches()
            }
        }

        // Every item, including unmatched ones, is reported as handled.
        return true
    }
}
