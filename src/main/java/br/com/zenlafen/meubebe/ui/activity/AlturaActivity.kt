/*
 * Lists the height records of the child received in "crianca_parcelable". onResume reloads them
 * through AlturaRepository every time the screen comes back, so edits made in AlturaAddActivity
 * appear on return. The loaded records fill the alturas list, which backs the adapter, item clicks
 * and the chart menu action. Tapping a row or the add button opens AlturaAddActivity with the
 * child and the chosen record, or null to create one. For a shared child the add button is hidden.
 */
package br.com.zenlafen.meubebe.ui.activity

import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.ListView
import androidx.appcompat.app.ActionBar
import androidx.appcompat.widget.Toolbar
import app.sync.AlturaRepository
import app.ui.adapter.AlturaAdapter
import br.com.zenlafen.meubebe.R
import br.com.zenlafen.meubebe.app.MeuBebeActivity
import br.com.zenlafen.meubebe.model.AlturaParcelable
import com.google.android.material.floatingactionbutton.FloatingActionButton
import java.util.AbstractMap
import java.util.ArrayList

class AlturaActivity : MeuBebeActivity() {

    /**
     * Cleared and refilled in place on each load, so list positions from the click listener index
     * the same records the adapter shows.
     */
    internal var alturas = ArrayList<AlturaParcelable>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.altura_list_activity)

        setupToolbar()
        crianca = intent.getParcelableExtra("crianca_parcelable")
        setupViews()
        hideKeyboard()
    }

    public override fun onResume() {
        super.onResume()
        loadAlturas()
    }

    private fun setupToolbar() {
        val toolbar = this.findViewById<Toolbar>(R.id.toolbar)
        toolbar.setTitle(R.string.title_crescimento)
        this.setSupportActionBar(toolbar)
        val actionBar: ActionBar? = this.getSupportActionBar()
        actionBar?.setDisplayHomeAsUpEnabled(true)
    }

    private fun setupViews() {
        val alturasListView = this.findViewById<ListView>(R.id.alturasListView)
        alturasListView.setOnItemClickListener { _, _, position, _ -> openAltura(alturas[position]) }
        alturasListView.emptyView = this.findViewById(android.R.id.empty)

        val addFAB = this.findViewById<FloatingActionButton>(R.id.addFAB)
        addFAB.setOnClickListener { openAltura(null) }
        // Comparing with true treats a null flag as not shared, so the add button stays visible.
        if (crianca != null && crianca!!.isCompartilhado == true) {
            addFAB.visibility = View.GONE
        }
    }

    private fun loadAlturas() {
        // The progress is hidden only inside the repository callback, after the list and adapter
        // are refreshed.
        this.showProgress()

        if (crianca != null) {
            AlturaRepository.loadAlturas({ lista ->
                alturas.clear()
                alturas.addAll(lista)
                setupAdapter()
                hideProgress()
            }, crianca!!)
        }
    }

    internal fun setupAdapter() {
        if (crianca != null) {
            // A new adapter is built on each load rather than notifying the old one.
            val adapter = AlturaAdapter(this, alturas, crianca!!)
            this.findViewById<ListView>(R.id.alturasListView).adapter = adapter
        }
    }

    internal fun openAltura(altura: AlturaParcelable?) {
        val intent = Intent(this, AlturaAddActivity::class.java)
        // SINGLE_TOP reuses AlturaAddActivity if it is already on top instead of stacking a second
        // copy.
        intent.flags = Intent.FLAG_ACTIVITY_SINGLE_TOP
        if (crianca != null) {
            intent.putExtra("crianca_parcelable", crianca)
        }
        // A null record is still put under the key, which AlturaAddActivity reads back as null and
        // treats as a new entry.
        intent.putExtra("altura_parcelable", altura)
        startActivity(intent)
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_grafico, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                onBackPressed()
            }
            R.id.action_grafico -> {
                // Hands the chart screen the list as loaded at this moment, under the key the
                // chart reads.
                openScreenWithExtra(AlturaGraficoActivity::class.java,
                        AbstractMap.SimpleEntry("br.com.zenlafen.meubebe.LISTA_ALTURA_PARCELABLE", alturas))
            }
        }

        return true
    }
}
