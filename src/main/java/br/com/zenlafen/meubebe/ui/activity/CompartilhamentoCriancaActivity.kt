package br.com.zenlafen.meubebe.ui.activity

import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.AdapterView
import android.widget.ListView
import androidx.appcompat.widget.Toolbar
import br.com.zenlafen.meubebe.R
import br.com.zenlafen.meubebe.app.MeuBebeActivity
import br.com.zenlafen.meubebe.model.CompartilhamentoParcelable
import app.ui.adapter.CompartilhamentoAdapter
import app.util.AppPrefs
import app.util.FirebaseUtil
import app.generated.ViewIds
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.ValueEventListener

class CompartilhamentoCriancaActivity : MeuBebeActivity() {

    companion object {
        /**
         * Same key that CompartilhamentoCriancaAddActivity reads as the literal
         * "crianca_parcelable" and that startReview passes to RevisarCompartilhamentoActivity. A
         * rename here must be made in those places too.
         */
        private const val CRIANCA_EXTRA = "crianca_parcelable"
    }

    /**
     * Filled by CompartilhamentoListener with this child's shares. The adapter is built on this
     * same list, which is cleared and refilled on every snapshot.
     */
    internal val compartilhamentos: ArrayList<CompartilhamentoParcelable> = ArrayList<CompartilhamentoParcelable>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.compartilhamento_crianca_activity)
        setupToolbar()

        // Null when the extra is absent. It is forwarded unchanged to the add and review screens.
        crianca = intent.getParcelableExtra(CRIANCA_EXTRA)

        setupListeners()

        hideKeyboard()
    }

    /* ***************************************************************************************
     * 		'click' listeners
     * ****************************************************************************************/

    /**
     * Click listener para início da tela de compartilhamento
     */
    internal class ShareClickListener(act: CompartilhamentoCriancaActivity) : View.OnClickListener {

        var act : BoundedReference<CompartilhamentoCriancaActivity> = BoundedReference(act)

        override fun onClick(view: View) {
            act.executeIfPresent { a -> a.startAddActivity() }
        }
    }

    /**
     * Click listener para abertura da tela de revisão de compartilhamento
     */
    internal class CompartilhamentoItemClickListener(activity: CompartilhamentoCriancaActivity) : AdapterView.OnItemClickListener {

        var act : BoundedReference<CompartilhamentoCriancaActivity> = BoundedReference(activity)

        override fun onItemClick(adapterView: AdapterView<*>, view: View, position: Int, id: Long) {
            // The cast assumes every row the adapter exposes is a CompartilhamentoParcelable.
            val comp = adapterView.getItemAtPosition(position) as CompartilhamentoParcelable

            act.executeIfPresent {
                it.startReview(comp)
            }
        }
    }

    /* ***************************************************************************************
     * 		Listener setup
     * ****************************************************************************************/

    /**
     * Configura todos os click listeners
     */
    private fun setupListeners() {
        findViewById<FloatingActionButton>(ViewIds.addFAB).setOnClickListener(ShareClickListener(this))
        findViewById<ListView>(ViewIds.papinhasListView).onItemClickListener = CompartilhamentoItemClickListener(this)
        // ListView shows this view whenever the adapter has no rows, including after a snapshot
        // with no children.
        findViewById<ListView>(ViewIds.papinhasListView).emptyView = findViewById(android.R.id.empty)
    }

    /**
     * Exibe a tela de revisão de compartilhamento
     */
    private fun startReview(compartilhamento: CompartilhamentoParcelable) {
        val intent = Intent(this, RevisarCompartilhamentoActivity::class.java)
        // SINGLE_TOP reuses the target activity if it is already on top, so a double tap does not
        // stack two copies.
        intent.flags = Intent.FLAG_ACTIVITY_SINGLE_TOP
        intent.putExtra(CRIANCA_EXTRA, crianca)
        intent.putExtra("br.com.zenlafen.meubebe.model.USUARIO", compartilhamento)
        startActivity(intent)
    }

    /**
     * Exibe a tela de adição de compartilhamento
     */
    private fun startAddActivity() {
        val intent = Intent(this, CompartilhamentoCriancaAddActivity::class.java)
        intent.flags = Intent.FLAG_ACTIVITY_SINGLE_TOP
        intent.putExtra(CRIANCA_EXTRA, crianca)
        startActivity(intent)
    }

    /* ***************************************************************************************
     * 		Data loading
     * ****************************************************************************************/

    /**
     * Recarrega a lista de compartilhamentos ao voltar para a Activity
     */
    override fun onResume() {
        super.onResume()
        // Reloads on every resume, so changes made in the add or review screens show up on return.
        loadShares()
    }

    /**
     * Carrega os compartilhamentos
     */
    private fun loadShares() {
        showProgress()
        // Only shares whose idUsuarioDe equals the logged-in user are loaded, that is, the ones
        // this user sent. The progress shown above is hidden in setupAdapter.
        FirebaseUtil.compartilhamentoReference.orderByChild("idUsuarioDe")
                .equalTo(AppPrefs.loggedUser).addListenerForSingleValueEvent(CompartilhamentoListener(this))
    }

    /**
     * Configura os adaptadores da listagem
     */
    internal fun setupAdapter() {
        // A new adapter is created on every load rather than notifying the existing one.
        hideProgress()
        findViewById<ListView>(ViewIds.papinhasListView).adapter = CompartilhamentoAdapter(this, compartilhamentos)
    }

    private fun setupToolbar()
    {
        val myToolbar = findViewById<Toolbar>(R.id.toolbar)
        myToolbar.setTitle(R.string.title_compartilhamento)
        setSupportActionBar(myToolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.getItemId()) {
            android.R.id.home -> { onBackPressed() }
        }
        // Returns true for every item, handled or not.
        return true
    }
}
