/*
 * Lists one child's appointments and opens the add/edit screen for them. onCreate reads the child
 * from the intent before setupAddButton, which needs it. Each onResume hides both the empty view
 * and the list, then loadConsultas shows progress and asks AppointmentRepository to fetch into a
 * ConsultasListCallback holding this activity. updateList reads consultas as it stands, so
 * whatever fills that list has to call updateList afterwards to hide the progress and display it.
 */
package br.com.zenlafen.meubebe.ui.activity

import android.R
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.RelativeLayout
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.RecyclerView
import app.generated.ViewIds
import app.sync.AppointmentRepository
import app.ui.adapter.ConsultasAdapter
import br.com.zenlafen.meubebe.app.MeuBebeActivity
import br.com.zenlafen.meubebe.model.ConsultaParcelable
import br.com.zenlafen.meubebe.model.CriancaParcelable
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.tonicartos.superslim.LayoutManager

class ConsultasActivity : MeuBebeActivity() {
    internal var consultas: ArrayList<ConsultaParcelable> = ArrayList()

    private fun loadConsultas() {
        showProgress()

        // Runs on every onResume, so coming back from ConsultasAddActivity reloads the list.
        AppointmentRepository.fetchConsultas(ConsultasListCallback<Any?>(this), crianca)
    }

    /**
     * The child is attached only when known, but selecionado is always put under
     * ConsultasAddActivity.extraKey, even when it is null.
     */
    fun openAddConsulta(selecionado: ConsultaParcelable?) {
        val intent = Intent(this, ConsultasAddActivity::class.java)
        if (crianca != null) {
            intent.putExtra("crianca_parcelable", crianca)
        }
        intent.putExtra(ConsultasAddActivity.extraKey, selecionado)
        startActivity(intent)
    }

    private fun setupAddButton() {
        val addButton = findViewById<FloatingActionButton>(ViewIds.addFAB)
        addButton.setOnClickListener(ConsultasClickListener(this))

        // Shared children cannot get new appointments
        crianca?.let { crianca ->
            crianca.isCompartilhado.takeIf {
                // isCompartilhado is a nullable Boolean, so null counts as not shared and the add
                // button stays visible.
                it != null && it
            }?.let {
                findViewById<FloatingActionButton>(ViewIds.addFAB).visibility = View.GONE
            }
        }
    }

    private fun setupToolbar() {
        val toolbar = findViewById<Toolbar>(br.com.zenlafen.meubebe.R.id.toolbar)
        toolbar.setTitle(br.com.zenlafen.meubebe.R.string.title_consultas)
        setSupportActionBar(toolbar)

        val actionBar = supportActionBar
        actionBar?.setDisplayHomeAsUpEnabled(true)
    }

    internal fun updateList() {
        hideProgress()

        // Each call builds a new adapter, layout manager and animator instead of updating the old
        // ones, and scrolls back to the top.
        if (!consultas.isEmpty()) {
            findViewById<RelativeLayout>(R.id.empty).visibility = View.GONE

            findViewById<RecyclerView>(ViewIds.recyclerView).visibility = View.VISIBLE

            val adapter = ConsultasAdapter(18, consultas, this)
            adapter.setHeaderDisplay(18)

            findViewById<RecyclerView>(ViewIds.recyclerView).adapter = adapter

            findViewById<RecyclerView>(ViewIds.recyclerView).layoutManager = LayoutManager(this)

            findViewById<RecyclerView>(ViewIds.recyclerView).itemAnimator = DefaultItemAnimator()

            findViewById<RecyclerView>(ViewIds.recyclerView).scrollToPosition(0)
        } else {
            // The recycler view is left as it was; after onResume that is GONE, so only the empty
            // view shows.
            findViewById<RelativeLayout>(R.id.empty).visibility = View.VISIBLE
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(br.com.zenlafen.meubebe.R.layout.consultas_list_activity)

        setupToolbar()

        // Must run before setupAddButton, which reads crianca to decide whether to hide the add
        // button.
        crianca = intent.getParcelableExtra<CriancaParcelable>("crianca_parcelable")

        setupAddButton()

        hideKeyboard()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                onBackPressed()
                return true
            }
        }

        // Returns true for every item, so nothing reaches the superclass handler.
        return true
    }

    override fun onResume() {
        super.onResume()

        // Hides both views so nothing stale is shown while loadConsultas runs.
        findViewById<RelativeLayout>(R.id.empty).visibility = View.GONE
        findViewById<RecyclerView>(ViewIds.recyclerView).visibility = View.GONE

        loadConsultas()
    }
}
