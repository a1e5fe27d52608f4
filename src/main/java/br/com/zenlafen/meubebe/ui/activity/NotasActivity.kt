/*
 * Lists a child's notes: onCreate reads the child from the intent and wires the list and add
 * button, and each onResume shows progress and asks NotaRepository to load the notes into a
 * NotasLoadCallback. The companion functions give helper classes access to the private notas list,
 * the adapter rebuild and the note screen opener.
 */
package br.com.zenlafen.meubebe.ui.activity

import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.ListView
import android.widget.RelativeLayout
import androidx.appcompat.widget.Toolbar
import br.com.zenlafen.meubebe.R
import br.com.zenlafen.meubebe.app.MeuBebeActivity
import br.com.zenlafen.meubebe.model.CriancaParcelable
import br.com.zenlafen.meubebe.model.NotasParcelable
import app.ui.adapter.NotasAdapter
import app.sync.NotaRepository
import app.generated.ViewIds
import com.google.android.material.floatingactionbutton.FloatingActionButton

/**
 * Tela das notas da criança.
 */
class NotasActivity : MeuBebeActivity() {

    private var notas: MutableList<NotasParcelable> = mutableListOf()

    companion object {

        fun refreshAdapter(activity: NotasActivity) {
            activity.setupAdapter()
        }

        fun getNotas(activity: NotasActivity)
                : MutableList<NotasParcelable> {
            return activity.notas
        }

        fun openAddNotaFor(activity: NotasActivity, parcelable: NotasParcelable?) {
            activity.openAddNota(parcelable)
        }

        fun setNotas(activity: NotasActivity, notas: MutableList<NotasParcelable>) {
            // Replaces the list reference; an adapter already built keeps showing the old list
            // until refreshAdapter runs.
            activity.notas = notas
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.notas_list_activity)
        setupToolbar()

        // Read before setupListeners, which checks whether this child is shared; a missing extra
        // leaves crianca null.
        crianca = intent.getParcelableExtra<CriancaParcelable>("crianca_parcelable")

        setupListeners()
        hideKeyboard()
    }

    /** Configura o adapter e carrega as notas no listview se existir uma criança selecionada.  */
    private fun setupAdapter() {
        hideProgress()
        // With no child no adapter is set, so the list keeps its previous adapter or none.
        crianca?.run {
            val adapter = NotasAdapter(context = this@NotasActivity, notaList = notas)
            findViewById<ListView>(ViewIds.notasListView).adapter = adapter
        }
    }

    /**
     * Configura os listeners da lista e do botão de adicionar
     */
    private fun setupListeners() {
        findViewById<ListView>(ViewIds.notasListView).setOnItemClickListener(NotaItemClickListener(this))
        // The empty view appears while the adapter is null or holds no notes.
        findViewById<ListView>(ViewIds.notasListView).emptyView = findViewById<RelativeLayout>(android.R.id.empty)

        val fab = findViewById<FloatingActionButton>(ViewIds.addFAB)

        fab.setOnClickListener(NotasAddClickListener(this))

        crianca?.run {
            // A shared child hides the add button; a null flag counts as not shared.
            if (isCompartilhado == true) {
                findViewById<FloatingActionButton>(ViewIds.addFAB).visibility = View.GONE
            }
        }
    }

    /**
     * Método responsável pela toolbar
     */
    private fun setupToolbar() {
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        toolbar.setTitle(R.string.title_notas)
        setSupportActionBar(toolbar)

        supportActionBar?.setDisplayHomeAsUpEnabled(true)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            onBackPressed()
        }
        return true
    }

    override fun onResume() {
        super.onResume()
        // Reloading on every resume picks up notes changed on screens opened from here.
        loadNotas()
    }

    /**
     * Carrega todas as notas da criança.
     */
    private fun loadNotas() {
        showProgress()
        NotaRepository.loadNotas(callBack = NotasLoadCallback(this), crianca = crianca)
    }

    /**
     * Abre a tela de nota.
     *
     * @param parcelable A nota.
     */
    private fun openAddNota(parcelable: NotasParcelable?) {
        val openAdd = Intent(this, NotasAddActivity::class.java)
        // SINGLE_TOP reuses an instance already on top of the stack instead of creating another
        // one.
        openAdd.flags = Intent.FLAG_ACTIVITY_SINGLE_TOP
        crianca?.let { openAdd.putExtra("crianca_parcelable", it) }
        // A null note is still put as the extra, so the add screen reads null for it.
        openAdd.putExtra("nota_parcelable", parcelable)
        startActivity(openAdd)
    }

}
