/*
 * Shows the CircunferenciaParcelable records for the child passed in the intent, and opens the
 * add/edit screen or the chart screen. Each onResume hides both the empty view and the list, then
 * loadCircunferencias shows progress and subscribes through CircunferenciaRepository with a
 * CircunferenciaLoadCallback that holds this activity. populateList reads the shared
 * circunferencias list and shows either the list or the empty view. Item clicks and the add button
 * are handled by separate listener objects that also get this activity, and startAddActivity is
 * internal so they can reach it.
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
import app.sync.CircunferenciaRepository
import app.ui.adapter.CircunferenciaAdapter
import br.com.zenlafen.meubebe.R
import br.com.zenlafen.meubebe.app.MeuBebeActivity
import br.com.zenlafen.meubebe.model.CircunferenciaParcelable
import com.google.android.material.floatingactionbutton.FloatingActionButton
import java.util.AbstractMap
import java.util.ArrayList

class CircunferenciaActivity : MeuBebeActivity() {

    /**
     * Nothing in this class adds to this list. It is internal so other code in the module can fill
     * it before populateList runs. The chart menu action passes it as it stands.
     */
    internal val circunferencias = ArrayList<CircunferenciaParcelable>()

    private fun loadCircunferencias() {
        // The spinner shown here stays until populateList calls hideProgress.
        showProgress()
        CircunferenciaRepository
                .subscribeCircunferencias(CircunferenciaLoadCallback(this), crianca)
    }

    /**
     * Makes exactly one of the two views visible, since onResume hid both before loading. An empty
     * list shows the empty RelativeLayout. Otherwise the ListView gets a fresh adapter over
     * circunferencias.
     */
    internal fun populateList() {
        hideProgress()
        if (circunferencias.isEmpty()) {
            (findViewById<View>(android.R.id.empty) as RelativeLayout).visibility = View.VISIBLE
        } else {
            (findViewById<View>(ViewIds.circunferenciasListView) as ListView).visibility = View.VISIBLE
            // crianca!! throws if the intent carried no "crianca_parcelable" extra.
            val circunferenciaAdapter = CircunferenciaAdapter(this, circunferencias, crianca!!)
            (findViewById<View>(ViewIds.circunferenciasListView) as ListView).adapter = circunferenciaAdapter
        }
    }

    private fun setupListeners() {
        (findViewById<View>(ViewIds.circunferenciasListView) as ListView).onItemClickListener =
                CircunferenciaItemClickListener(this)

        (findViewById<View>(ViewIds.addFAB) as FloatingActionButton).setOnClickListener(CircunferenciaClearClickListener(this))

        // The add button is hidden only when isCompartilhado is true. With null or false it stays
        // visible.
        if (crianca?.isCompartilhado != null && crianca!!.isCompartilhado!!) {
            (findViewById<View>(ViewIds.addFAB) as FloatingActionButton).visibility = View.GONE
        }
    }

    private fun setupToolbar() {
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        toolbar.setTitle(R.string.title_circunferencia)
        setSupportActionBar(toolbar)
        if (supportActionBar != null) {
            supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.circunferencia_list_activity)

        setupToolbar()
        // crianca is read before setupListeners, which checks isCompartilhado to decide whether
        // the add button is shown.
        crianca = intent.getParcelableExtra("crianca_parcelable")

        setupListeners()

        hideKeyboard()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_grafico, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> onBackPressed()
            // Sends the list as loaded so far under the key "LISTA_CIRCUNFERENCIA_PARCELABLE".
            R.id.action_grafico -> openScreenWithExtra(CircunferenciaGraficoActivity::class.java,
                    AbstractMap.SimpleEntry("LISTA_CIRCUNFERENCIA_PARCELABLE", circunferencias))
        }
        // Returns true for every item, including ids not handled above.
        return true
    }

    /**
     * Runs on every return to this screen, for example when the add screen closes. Hiding both
     * views first keeps the old content out of sight until the reload reaches populateList.
     */
    override fun onResume() {
        super.onResume()
        (findViewById<View>(android.R.id.empty) as RelativeLayout).visibility = View.GONE
        (findViewById<View>(ViewIds.circunferenciasListView) as ListView).visibility = View.GONE
        loadCircunferencias()
    }

    /**
     * Passing null opens the form for a new record, and a record opens it for editing. The child
     * extra is added only when crianca is set. The record extra is always put, even when it is
     * null.
     */
    internal fun startAddActivity(circunferencia: CircunferenciaParcelable?) {
        val intent = Intent(this, CircunferenciaAddActivity::class.java)
        intent.flags = Intent.FLAG_ACTIVITY_SINGLE_TOP

        if (crianca != null) {
            intent.putExtra("crianca_parcelable", crianca)
        }
        intent.putExtra("circunferencia_parcelable", circunferencia)

        startActivity(intent)
    }

}
