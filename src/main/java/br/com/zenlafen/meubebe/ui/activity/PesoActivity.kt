/*
 * Lists the weights of the child received in the intent and opens screens to add or chart them.
 * Weights are fetched in onResume through WeightRepository with a PesoListObserver while progress
 * is shown. setupAdapter hides that progress and binds the pesos list to the ListView. The add
 * button is hidden for a shared child, and the chart option passes the current pesos list on.
 */
package br.com.zenlafen.meubebe.ui.activity

import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.ListView
import android.widget.RelativeLayout
import androidx.appcompat.widget.Toolbar
import app.generated.ViewIds
import app.sync.WeightRepository
import app.ui.adapter.PesoAdapter
import app.util.DateUtils
import br.com.zenlafen.meubebe.R
import br.com.zenlafen.meubebe.app.MeuBebeActivity
import br.com.zenlafen.meubebe.model.PesoParcelable
import com.google.android.material.floatingactionbutton.FloatingActionButton
import java.util.AbstractMap
import java.util.Comparator

class PesoActivity : MeuBebeActivity() {
    /**
     * Only created in this class; the adapter and the chart extra both read this same list.
     */
    internal var pesos = ArrayList<PesoParcelable>()

    class PesoDateComparator() :
        Comparator<PesoParcelable> {

        // Orders by date, most recent first
        override fun compare(o1: PesoParcelable, o2: PesoParcelable): Int {
            // Example: o1 on an earlier day and o2 on a later day give a positive result, so o1
            // sorts after o2.
            return DateUtils.parseDate(o2.data)!!
                .compareTo(DateUtils.parseDate(o1.data));
        }
    }

    private fun loadPesos() {
        showProgress()

        WeightRepository.fetchPesos(PesoListObserver(this), crianca)
    }

    internal fun setupAdapter() {
        hideProgress()

        // With no crianca no adapter is set, and the list keeps showing its empty view.
        if (crianca != null) {
            val pesoAdapter = PesoAdapter(this, pesos, crianca!!)
            findViewById<ListView>(ViewIds.pesosListView)?.adapter = pesoAdapter
        }
    }

    private fun setupListeners() {
        findViewById<ListView>(ViewIds.pesosListView).setOnItemClickListener(PesoItemClickListener(this))

        findViewById<ListView>(ViewIds.pesosListView).setEmptyView(findViewById<RelativeLayout>(android.R.id.empty))

        findViewById<FloatingActionButton>(ViewIds.addFAB).setOnClickListener(PesoClearClickListener(this))

        // Hidden only when isCompartilhado is true; null or false leaves the button visible.
        if (crianca != null && crianca!!.isCompartilhado != null && crianca!!.isCompartilhado!!) {
            findViewById<FloatingActionButton>(ViewIds.addFAB).visibility = View.GONE
        }
    }

    private fun setupToolbar() {
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        toolbar.setTitle(R.string.title_peso)

        setSupportActionBar(toolbar)

        val supportActionBar = supportActionBar
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.peso_list_activity)

        setupToolbar()

        // Read before setupListeners, which needs crianca to decide whether to hide the add
        // button.
        crianca = intent.getParcelableExtra("crianca_parcelable")

        setupListeners()

        hideKeyboard()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_grafico, menu)

        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val id = item.itemId

        if (id == android.R.id.home) {
            onBackPressed()
        } else if (id == R.id.action_grafico) {
            openScreenWithExtra(
                PesoGraficoActivity::class.java,
                AbstractMap.SimpleEntry("br.com.zenlafen.meubebe.LISTA_PESO_PARCELABLE", pesos)
            )
        }

        // Returns true for every item, including ones it does not handle.
        return true
    }

    override fun onResume() {
        super.onResume()

        // Runs on each resume, so the list is fetched again when the user returns from the add or
        // chart screens.
        loadPesos()
    }

    internal fun launchPesoAddActivity(peso: PesoParcelable?) {
        val intent = Intent(this, PesoAddActivity::class.java)
        // If PesoAddActivity is already on top, it is reused instead of stacking a new instance.
        intent.flags = Intent.FLAG_ACTIVITY_SINGLE_TOP

        if (crianca != null) {
            intent.putExtra("crianca_parcelable", crianca)
        }
        // Put even when peso is null.
        intent.putExtra("peso_parcelable", peso)

        startActivity(intent)
    }
}
