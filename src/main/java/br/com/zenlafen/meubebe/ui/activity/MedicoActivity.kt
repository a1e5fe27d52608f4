/*
 * Shows the doctor list for this screen and reloads it on every resume through MedicoRepository
 * with a MedicoListUpdater. The medicos list and setupListView are internal, so other classes in
 * the module can replace the contents and rebind. setupListView also hides the progress that
 * loadMedicos showed. Item taps and the add button go to listener classes, and openMedicoAdd opens
 * the form with the child and an optional doctor. The add button is hidden for shared children.
 */
package br.com.zenlafen.meubebe.ui.activity

import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.ListView
import androidx.appcompat.widget.Toolbar
import app.generated.ViewIds
import app.sync.MedicoRepository
import app.ui.adapter.MedicoAdapter
import br.com.zenlafen.meubebe.R
import br.com.zenlafen.meubebe.app.MeuBebeActivity
import br.com.zenlafen.meubebe.model.CriancaParcelable
import br.com.zenlafen.meubebe.model.MedicoParcelable
import com.google.android.material.floatingactionbutton.FloatingActionButton

class MedicoActivity : MeuBebeActivity() {

    internal var medicos: MutableList<MedicoParcelable> = ArrayList()


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.medico_list_activity)

        setupToolbar()
        crianca = (intent.getParcelableExtra<CriancaParcelable>("crianca_parcelable"))

        val listView = findViewById<ListView>(ViewIds.medicosListView)

        listView.onItemClickListener = MedicoItemClickListener(this)
        // ListView shows this view by itself whenever its adapter has no rows.
        listView.emptyView = findViewById(android.R.id.empty)

        val addFab = findViewById<FloatingActionButton>(ViewIds.addFAB)
        addFab.setOnClickListener(MedicoAddClickListener(this))
        // The local copy allows a smart cast; a null isCompartilhado counts as not shared.
        val crianca = crianca
        if (crianca != null) {
            if (crianca.isCompartilhado != null && crianca.isCompartilhado as Boolean) {
                val button = findViewById<FloatingActionButton>(ViewIds.addFAB)
                button.visibility = View.GONE
            }
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            onBackPressed()
        }

        return true
    }

    override fun onResume() {
        super.onResume()
        loadMedicos()
    }

    private fun loadMedicos() {
        showProgress()
        // Only the updater is passed, so the query does not depend on crianca.
        MedicoRepository.loadMedicos(MedicoListUpdater(this))
    }

    internal fun setupListView() {
        hideProgress()
        val adapter = MedicoAdapter(this, medicos)
        val listView = findViewById<ListView>(ViewIds.medicosListView)
        listView.adapter = adapter
    }

    private fun setupToolbar() {
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        toolbar.setTitle(R.string.title_medicos)
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
    }

    internal fun openMedicoAdd(parcelable: MedicoParcelable?) {
        val intent = Intent(this, MedicoAddActivity::class.java)
        // SINGLE_TOP reuses the form if it is already on top instead of stacking another copy.
        intent.flags = Intent.FLAG_ACTIVITY_SINGLE_TOP
        intent.putExtra("crianca_parcelable", crianca)
        intent.putExtra("medico_parc", parcelable)
        startActivity(intent)
    }
}
