/*
 * Lists the feedings of the child passed as crianca_parcelable and reloads them on every resume.
 * loadMamadas shows progress and asks MamadaRepository for the child's entries, passing a
 * MamadaListCallback. The companion exposes the private list and setupRecyclerView, so outside
 * code can fill the list and redraw it. setupRecyclerView hides the progress, toggles the empty
 * view and binds a fresh adapter over that same list. The add button opens
 * MamadaTroninhoAddActivity, but it is hidden for shared children.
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
import app.sync.MamadaRepository
import app.ui.adapter.MamadaAdapter
import br.com.zenlafen.meubebe.R
import br.com.zenlafen.meubebe.app.MeuBebeActivity
import br.com.zenlafen.meubebe.model.CriancaParcelable
import br.com.zenlafen.meubebe.model.MamadaFraldaTroninhoParcelable
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.tonicartos.superslim.LayoutManager
import app.generated.ViewIds

class MamadaActivity : MeuBebeActivity() {

    companion object {
        /**
         * Returns the live list, not a copy, so changes made through it show up in the next
         * setupRecyclerView.
         */
        fun getMamadas(activity: MamadaActivity) = activity.mamadas
        fun refreshList(activity: MamadaActivity) = activity.setupRecyclerView()
    }

    private var mamadas = ArrayList<MamadaFraldaTroninhoParcelable>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.mamada_list_activity)

        setupToolbar()
        // Read before setupFab, which checks whether this child is shared.
        crianca = intent.getParcelableExtra("crianca_parcelable")
        setupFab()
        updateThemeByTime()
        hideKeyboard()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            onBackPressed()
        }
        // Returning true for every item marks all menu events as handled, not only home.
        return true
    }

    override fun onResume() {
        super.onResume()
        loadMamadas()
    }

    private fun setupFab() {
        val addFab = findViewById<FloatingActionButton>(ViewIds.addFAB)
        addFab.setOnClickListener(MamadaClearClickListener(this))
        // The local copy lets the compiler smart-cast the property; a null isCompartilhado counts
        // as not shared.
        val crianca = crianca
        if (crianca != null) {
            if (crianca.isCompartilhado != null && crianca.isCompartilhado as Boolean) {
                val button = findViewById<FloatingActionButton>(ViewIds.addFAB)
                button.visibility = View.GONE
            }
        }
    }

    private fun loadMamadas() {
        showProgress()
        MamadaRepository.loadMamadas(MamadaListCallback(this), crianca)
    }

    private fun setupRecyclerView() {
        hideProgress()
        val recyclerView = findViewById<RecyclerView>(R.id.recyclerView)
        val emptyView = findViewById<RelativeLayout>(android.R.id.empty)

        // The empty view shows only when the list has no entries; the adapter is set either way.
        if (!mamadas.isEmpty()) {
            emptyView.visibility = View.GONE
        } else {
            emptyView.visibility = View.VISIBLE
        }

        val adapter = MamadaAdapter(18, mamadas, this)
        adapter.setHeaderDisplay(18)
        recyclerView.adapter = adapter

        recyclerView.layoutManager = LayoutManager(this)
        recyclerView.itemAnimator = DefaultItemAnimator()
        // Each reload builds a new adapter and scrolls back to the top.
        recyclerView.scrollToPosition(0)
    }

    private fun setupToolbar() {
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        toolbar.setTitle(R.string.title_mamada)
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
    }

    fun openMamadaAdd(parcelable: MamadaFraldaTroninhoParcelable?) {
        val intent = Intent(this, MamadaTroninhoAddActivity::class.java)
        // SINGLE_TOP reuses the form if it is already on top of the stack instead of opening a
        // second copy.
        intent.flags = Intent.FLAG_ACTIVITY_SINGLE_TOP
        intent.putExtra("crianca_parcelable", crianca)
        // Type 1 and the given entry go to the form; a null entry is passed on as a null extra.
        intent.putExtra("tipo_mamada_parc", 1)
        intent.putExtra("mamadafraldatroninho_parc", parcelable)
        startActivity(intent)
    }
}
