/*
 * Lists a child's recorded occurrences with a text filter and an add button, and reloads the list
 * each time the screen resumes. A load shows progress, and refreshList hides it and rebinds a
 * fresh adapter over the shared intercorrencias list. Taps and the add button reach the editor
 * through openEditor.
 */
package br.com.zenlafen.meubebe.ui.activity

import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.EditText
import android.widget.ListView

import androidx.appcompat.widget.Toolbar

import br.com.zenlafen.meubebe.R
import br.com.zenlafen.meubebe.app.MeuBebeActivity
import br.com.zenlafen.meubebe.model.CriancaParcelable
import br.com.zenlafen.meubebe.model.IntercorrenciaParcelable

import app.generated.ViewIds
import app.sync.IntercorrenciaRepository
import app.ui.adapter.IntercorrenciasAdapter

import com.google.android.material.floatingactionbutton.FloatingActionButton

class IntercorrenciasActivity : MeuBebeActivity() {
    var adapter: IntercorrenciasAdapter? = null
        private set
    /**
     * This list is filled from outside this class, and updateList reads it to build the adapter.
     */
    val intercorrencias: MutableList<IntercorrenciaParcelable> = ArrayList()

    /**
     * This is the public entry to updateList: it ends the progress state and rebinds the list to
     * the current contents.
     */
    fun refreshList() {
        updateList()
    }

    private fun loadIntercorrencias() {
        showProgress()
        // Called from onResume, so returning from the editor always fetches again.
        IntercorrenciaRepository.listIntercorrencias(IntercorrenciaListListener<Any>(this), crianca)
    }

    private fun updateList() {
        hideProgress()
        // The filter box is hidden when there is nothing to filter and shown otherwise.
        if (intercorrencias.isEmpty()) {
            val text = findViewById<EditText>(ViewIds.filtroEditText)
            text.visibility = View.GONE
        } else {
            val text = findViewById<EditText>(ViewIds.filtroEditText)
            text.visibility = View.VISIBLE
        }
        // A new adapter is built on every update instead of notifying the old one.
        adapter = IntercorrenciasAdapter(this, intercorrencias)
        val view = findViewById<ListView>(ViewIds.intercorrenciasListView)
        view.adapter = adapter
    }

    private fun setupViews() {
        val view = findViewById<ListView>(ViewIds.intercorrenciasListView)
        // The ListView shows the android.R.id.empty view by itself whenever the adapter has no
        // items.
        view.emptyView = findViewById(android.R.id.empty)
        val listView = findViewById<ListView>(ViewIds.intercorrenciasListView)
        listView.onItemClickListener = IntercorrenciaItemClickListener(this)
        findViewById<EditText>(ViewIds.filtroEditText).addTextChangedListener(IntercorrenciasFilterWatcher(this))
        findViewById<FloatingActionButton>(ViewIds.addFAB).setOnClickListener(IntercorrenciasClearClickListener(this))
        // When the child is marked as shared, the add button is hidden so records can't be
        // created. A null flag counts as not shared.
        val parcelable = crianca
        if (parcelable != null) {
            val compartilhado = parcelable.isCompartilhado
            if (compartilhado != null && compartilhado) {
                val button = findViewById<FloatingActionButton>(ViewIds.addFAB)
                button.visibility = View.GONE
            }
        }
    }

    private fun setupToolbar() {
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        toolbar.setTitle(R.string.title_intercorrencias)
        setSupportActionBar(toolbar)
        val supportActionBar = supportActionBar
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.intercorrencias_list_activity)
        setupToolbar()
        // Must be assigned before setupViews, which reads crianca to decide whether the add button
        // is visible.
        crianca = intent.getParcelableExtra("crianca_parcelable")
        setupViews()
        hideKeyboard()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            onBackPressed()
        }
        // True is returned for every item, so no menu event reaches other handlers.
        return true
    }

    override fun onResume() {
        super.onResume()
        loadIntercorrencias()
    }

    fun findCachedViewById(id: Int): View? = findViewById(id)

    /**
     * A null parcelable opens the editor for a new record. The filter is cleared first so the list
     * is unfiltered on return.
     */
    fun openEditor(parcelable: IntercorrenciaParcelable?) {
        findViewById<EditText>(ViewIds.filtroEditText).setText("")
        val intent = Intent(this, IntercorrenciasAddActivity::class.java)
        // With SINGLE_TOP, an editor already on top is reused instead of being stacked again.
        intent.flags = Intent.FLAG_ACTIVITY_SINGLE_TOP
        intent.putExtra("crianca_parcelable", crianca)
        intent.putExtra("intercorrencias_parcelable", parcelable)
        startActivity(intent)
    }
}
