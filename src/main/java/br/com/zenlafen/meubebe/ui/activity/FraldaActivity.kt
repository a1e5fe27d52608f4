/*
 * Lists the diaper entries of one child and opens the shared feeding and potty editor to add or
 * edit them. onCreate reads the child from the intent extra and sets up the add button, which is
 * hidden for shared children. Each onResume shows progress and asks FraldaRepository to load
 * entries through a FraldaListListener. That listener works on the items list, which
 * setupRecyclerView then binds to a FraldaAdapter. setupRecyclerView is also where the progress
 * indicator is hidden, so each load is expected to end with a call to it.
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
import app.sync.FraldaRepository
import app.ui.adapter.FraldaAdapter
import br.com.zenlafen.meubebe.R
import br.com.zenlafen.meubebe.app.MeuBebeActivity
import br.com.zenlafen.meubebe.model.CriancaParcelable
import br.com.zenlafen.meubebe.model.MamadaFraldaTroninhoParcelable
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.tonicartos.superslim.LayoutManager

class FraldaActivity : MeuBebeActivity() {

    /**
     * This same list is handed to each new adapter, so it must hold the loaded entries before
     * setupRecyclerView runs.
     */
    internal val items = ArrayList<MamadaFraldaTroninhoParcelable>()

    /** {@inheritDoc}  */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.fralda_list_activity)

        setupToolbar()

        // If the extra is missing, crianca is null, and that null is passed on to the repository
        // and to the editor.
        crianca =
            intent.getParcelableExtra<CriancaParcelable>("crianca_parcelable")
        setupAddButton()

        hideKeyboard()
    }

    override fun onResume() {
        super.onResume()
        // The list is reloaded on every resume, so entries added or edited in MamadaTroninhoAddActivity
        // appear on return.
        loadItems()
    }

    /** {@inheritDoc}  */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            this.onBackPressed()
        }
        return true
    }

    /**
     * When item is null, the editor receives a null entry together with the child and the fixed
     * type 3.
     */
    fun openEditor(item: MamadaFraldaTroninhoParcelable?) {
        val intentAdd = Intent(this, MamadaTroninhoAddActivity::class.java)
        // With SINGLE_TOP, an editor already on top of the stack is reused instead of stacking a
        // second copy.
        intentAdd.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
        intentAdd.putExtra("crianca_parcelable", crianca)
        intentAdd.putExtra("tipo_mamada_parc", 3)
        intentAdd.putExtra("mamadafraldatroninho_parc", item)
        startActivity(intentAdd)
    }

    /**
     * Carrega do banco de dados.
     */
    private fun loadItems() {
        showProgress()

        FraldaRepository.loadFraldas(
            FraldaListListener(this),
            this.crianca
        )
    }

    /**
     * Seta os itens do recycler view.
     */
    internal fun setupRecyclerView() {
        hideProgress()
        val view = findViewById<RecyclerView>(R.id.recyclerView)
        val emptyView = findViewById<RelativeLayout>(android.R.id.empty)
        // The empty view is shown only when the list has no entries. The recycler view is still
        // bound either way.
        if (!items.isEmpty()) {
            emptyView.visibility = View.GONE
        } else {
            emptyView.visibility = View.VISIBLE
        }
        val ch = 18
        // Each reload builds a new adapter, layout manager and animator, replacing the ones from
        // the previous load.
        val adapter = FraldaAdapter(ch, items, this)
        adapter.setHeaderDisplay(18)
        view.adapter = adapter
        view.layoutManager = LayoutManager(this)
        view.itemAnimator = DefaultItemAnimator()
        // The list returns to the top after every reload, so the scroll position is lost when the
        // screen resumes.
        view.scrollToPosition(0)
    }

    /**
     * Seta botão de adicionar Fralda.
     */
    private fun setupAddButton() {
        val add = findViewById<FloatingActionButton>(ViewIds.addFAB)
        add.setOnClickListener(FraldaClearClickListener(this))
        run {
            // isCompartilhado can be null here, so the button is hidden only when it is exactly
            // true. Null or false leaves the button visible.
            val compartilhado = this.crianca?.isCompartilhado
            if (compartilhado != null && compartilhado) {
                val addFAB = findViewById<FloatingActionButton>(ViewIds.addFAB)
                addFAB.visibility = View.GONE
            }
        }
    }

    /**
     * Seta a toolbar.
     */
    private fun setupToolbar() {
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        toolbar.setTitle(R.string.title_fralda)
        setSupportActionBar(toolbar)
        val supportActionBar = supportActionBar
        if (supportActionBar != null) {
            supportActionBar.setDisplayHomeAsUpEnabled(true)
        }
    }
}
