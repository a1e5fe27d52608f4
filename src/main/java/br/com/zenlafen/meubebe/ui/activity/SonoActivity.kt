/*
 * Lists the sleep records of the crianca taken from the intent. Each onResume shows progress and
 * starts a load through SonoRepository with a SonoListCallback. setupRecycler then hides the
 * progress and builds the list from the shared sonos field, which getSonos exposes. openSonoForm
 * starts SonoAddActivity with the crianca and the chosen record.
 */
package br.com.zenlafen.meubebe.ui.activity

import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.RelativeLayout
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.RecyclerView
import app.generated.ViewIds
import app.sync.SonoRepository
import app.ui.adapter.SonoAdapter
import br.com.zenlafen.meubebe.R
import br.com.zenlafen.meubebe.app.MeuBebeActivity
import br.com.zenlafen.meubebe.model.SonoParcelable
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.tonicartos.superslim.LayoutManager

class SonoActivity : MeuBebeActivity() {

    /**
     * This one instance is never replaced; getSonos hands it out and setupRecycler reads it.
     */
    private val sonos: ArrayList<SonoParcelable> = ArrayList()

    private fun loadSonos() {
        showProgress()
        // onResume always follows onCreate, so crianca is already set from the intent here.
        SonoRepository.listSonos(this.crianca, SonoListCallback(this))
    }

    internal fun setupRecycler() {
        hideProgress()
        val recyclerView = findViewById<RecyclerView>(R.id.recyclerView)

        val emptyView = findViewById<RelativeLayout>(android.R.id.empty)
        // An empty list shows the empty view, but the adapter is still attached below.
        if (sonos.isEmpty()) {
            emptyView.visibility = View.VISIBLE
        } else {
            emptyView.visibility = View.GONE
        }

        // Each call makes a new adapter and layout manager, so every reload rebuilds the list and
        // scrolls back to the top.
        val adapter = SonoAdapter(18, sonos, this)
        adapter.setHeaderDisplay(18)

        recyclerView.adapter = adapter
        recyclerView.layoutManager = LayoutManager(this)
        val itla = DefaultItemAnimator()
        recyclerView.itemAnimator = itla
        recyclerView.scrollToPosition(0)
    }

    private fun setupToolbar() {
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        toolbar.setTitle(R.string.title_sono)
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.sono_list_activity)
        setupToolbar()
        this.crianca = intent.getParcelableExtra("crianca_parcelable")
        val addFAB = findViewById<FloatingActionButton>(ViewIds.addFAB)
        addFAB.setOnClickListener(SonoClickListener(this))

        // Shared children get no add button; the click listener stays attached, but the button is
        // hidden.
        if (crianca?.isCompartilhado == true) {
            val addFAB = findViewById<FloatingActionButton>(ViewIds.addFAB)
            addFAB.visibility = View.GONE
        }

        hideKeyboard()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Up acts as back, and true is returned for every item, even ids other than home.
        if (item.itemId == android.R.id.home) {
            onBackPressed()
        }
        return true
    }

    override fun onResume() {
        super.onResume()
        loadSonos()
    }

    fun openSonoForm(sonoParcelable: SonoParcelable?) {
        val intent = Intent(this, SonoAddActivity::class.java)
        if (crianca != null) {
            intent.putExtra("crianca_parcelable", crianca)
        }
        intent.putExtra("sono_parcelable", sonoParcelable)
        startActivity(intent)
    }

    fun getSonos(): ArrayList<SonoParcelable> {
        return sonos
    }
}
