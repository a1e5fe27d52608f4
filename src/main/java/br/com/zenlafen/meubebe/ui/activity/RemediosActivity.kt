/*
 * Lists the medicines of the child passed in the intent and opens an editor for a new or existing
 * one. Each onResume shows progress and asks RemedioRepository to fetch medicines for the current
 * child, giving it a RemediosCallback built on this activity. populateList, also reachable as the
 * companion's refreshList, hides the progress and binds the remedios list to the ListView. The
 * companion exposes the list, the refresh and the editor opener to outside classes such as the
 * listeners attached in onCreate.
 */
package br.com.zenlafen.meubebe.ui.activity

import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.ListView

import androidx.appcompat.widget.Toolbar

import br.com.zenlafen.meubebe.R
import br.com.zenlafen.meubebe.app.MeuBebeActivity
import br.com.zenlafen.meubebe.model.CriancaParcelable
import br.com.zenlafen.meubebe.model.RemedioParcelable

import app.ui.adapter.RemedioAdapter
import app.sync.RemedioRepository
import app.generated.ViewIds

import com.google.android.material.floatingactionbutton.FloatingActionButton

class RemediosActivity : MeuBebeActivity() {

    /** Variável de usada para inflar os remedioes */
    val remedios: ArrayList<RemedioParcelable> = ArrayList()

    /**
     * Carrega lista de remedios
     */
    private fun loadRemedios() {
        showProgress()

        // The call's result is not read here, so the callback holding this activity is the only
        // route back to the screen.
        val remediosCallback = RemediosCallback(this)
        RemedioRepository.fetchRemedios(remediosCallback, getCrianca())
    }

    /**
     * Popula listview com remedioes
     */
    fun populateList() {
        hideProgress()

        // inflate list
        val adapter = RemedioAdapter(this, remedios)
        // A new adapter is built over the same remedios list on each call, so the list shows
        // whatever that list holds at the time.
        findViewById<ListView>(ViewIds.remediosListView).adapter = adapter
    }

    /**
     * Configura componentes na barra de título
     */
    private fun setupToolbar() {
        // Define a Toolbar como a ActionBar
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        toolbar.setTitle(R.string.title_remedios)
        setSupportActionBar(toolbar)

        val actionBar = supportActionBar
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.remedios_list_activity)

        setupToolbar()

        // Recupera os dados trafegados entre as activities
        setCrianca(intent.getParcelableExtra<CriancaParcelable>("crianca_parcelable"))

        val list = findViewById<ListView>(ViewIds.remediosListView)
        list.onItemClickListener = RemedioItemClickListener(this)
        // When the adapter has no items, the ListView shows the android.R.id.empty view instead.
        list.emptyView = findViewById(android.R.id.empty)

        findViewById<FloatingActionButton>(ViewIds.addFAB).setOnClickListener(
            RemediosClickListener(
                this
            )
        )

        // Se a criança for compartilhada, a opção de inclusão deverá ser desabilitada
        val crianca = getCrianca()
        if (crianca != null) {
            val shared = crianca.isCompartilhado
            // A null isCompartilhado counts as not shared, so the add button stays visible. Hiding
            // the button removes only this entry point to the editor.
            if (shared != null && shared) {
                findViewById<FloatingActionButton>(ViewIds.addFAB).visibility = View.GONE
            }
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> onBackPressed()
        }

        // Every item, including unmatched ones, is reported as handled.
        return true
    }

    public override fun onResume() {
        super.onResume()

        // Loading in onResume instead of onCreate reloads the list each time the screen comes
        // back, for example after returning from the editor.
        loadRemedios()
    }

    fun openRemedioForm(remedio: RemedioParcelable?) = openRemedioEditor(remedio)

    companion object {
        fun getRemedios(activity: RemediosActivity) = activity.remedios
        fun refreshList(activity: RemediosActivity) = activity.populateList()
        fun openRemedioForm(activity: RemediosActivity, remedio: RemedioParcelable?) = activity.openRemedioEditor(remedio)
    }

    fun openRemedioEditor(remedio: RemedioParcelable?) {
        // inicia activity editora
        val intent = Intent(this, RemediosAddActivity::class.java)
        // SINGLE_TOP reuses an editor that is already on top instead of stacking a second one.
        intent.flags = Intent.FLAG_ACTIVITY_SINGLE_TOP

        intent.putExtra("crianca_parcelable", getCrianca())

        // A null medicine means a new entry, so the editor always gets the extra, here an empty
        // RemedioParcelable.
        if (remedio == null) {
            intent.putExtra(
                "br.com.zenlafen.meubebe.remedio_parc",
                RemedioParcelable()
            )
        } else {
            intent.putExtra("br.com.zenlafen.meubebe.remedio_parc", remedio)
        }

        startActivity(intent)
    }
}
