/*
 * Shows the signed-in user's children together with children shared with them. Each onResume
 * starts two single-value Firebase reads. One reads the children root and goes to
 * CriancasDataListener. The other reads share records whose idUsuarioPara equals the stored user
 * id and goes to CriancasCompartilhamentoListener. forwardLoadShares then reads each accepted
 * child from the sharing user's tree, and addSharedCrianca appends it. Both paths write into the
 * criancas list behind the adapter made in setupListView, so that setup must run before any
 * refresh.
 */
package br.com.zenlafen.meubebe.ui.activity

import android.os.Bundle
import android.view.View
import android.widget.ListView
import androidx.appcompat.widget.Toolbar
import app.generated.ViewIds
import app.ui.adapter.CriancaAdapter
import app.util.AppPrefs
import app.util.FirebaseUtil
import br.com.zenlafen.meubebe.R
import br.com.zenlafen.meubebe.app.MeuBebeActivity
import br.com.zenlafen.meubebe.model.CompartilhamentoParcelable
import br.com.zenlafen.meubebe.model.CriancaParcelable

class CriancasListActivity() : MeuBebeActivity() {
    private var adapter: CriancaAdapter? = null
    /**
     * This is the adapter's backing list. Changes appear only after refreshList notifies the
     * adapter.
     */
    internal val criancas: ArrayList<CriancaParcelable> = ArrayList()

    private fun loadCriancas() {
        showProgress()
        FirebaseUtil.getCriancasRootReference()
            .addListenerForSingleValueEvent(
                CriancasDataListener(
                    this
                )
            )
        FirebaseUtil.getCompartilhamentoReference()
            .orderByChild("idUsuarioPara")
            .equalTo(AppPrefs.getIdUsuario())
            .addListenerForSingleValueEvent(
                CriancasCompartilhamentoListener(
                    this
                )
            )
    }

    internal fun refreshList() {
        hideProgress()

        // adapter is set only in setupListView during onCreate; a call before that throws.
        adapter!!.notifyDataSetChanged()
    }

    private fun setupListView() {
        findViewById<ListView>(ViewIds.criancasListView)
            .onItemClickListener = CriancaItemClickListener(this)
        findViewById<ListView>(ViewIds.criancasListView).visibility = View.VISIBLE

        adapter = CriancaAdapter(this, criancas)
        findViewById<ListView>(ViewIds.criancasListView).adapter = adapter
    }

    private fun setupToolbar() {
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        toolbar.setTitle(R.string.app_name)
        setSupportActionBar(toolbar)
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        // Runs before super.onCreate so the chosen theme is in place before the layout is
        // inflated.
        updateThemeByTime()

        super.onCreate(savedInstanceState)

        setContentView(R.layout.criancas_list_activity)

        setupToolbar()
        setupNavigationDrawer()
        setupListView()
    }

    override fun onDestroy() {
        super.onDestroy()

        // Dismisses any progress indicator left by a load that has not finished.
        hideProgress()
    }

    override fun onResume() {
        super.onResume()

        loadCriancas()

        initAds()
        setAdTracking("crian\u00e7a - list")
    }

    internal fun forwardLoadShares(compartilhamentos: List<CompartilhamentoParcelable>) {
        for (compartilhamento in compartilhamentos) {
            // Only shares whose statusConvite is the string "1" are read. For those, idUsuarioDe
            // and crianca must be non-null, or the !! operators throw.
            if (compartilhamento.statusConvite == "1") {
                FirebaseUtil
                    .getCriancasReference(compartilhamento.idUsuarioDe!!)
                    .child(compartilhamento.crianca!!)
                    .addListenerForSingleValueEvent(SharedCriancaListener(this, compartilhamento))
            }
        }
    }

    internal fun addSharedCrianca(compartilhamento: CompartilhamentoParcelable, crianca: CriancaParcelable) {
        // Tags the child with the id of the user who shared it.
        crianca.usuarioCrianca = compartilhamento.idUsuarioDe

        criancas.add(crianca)

        // Runs once per shared child, so three accepted shares cause three separate hideProgress
        // and notify passes.
        refreshList()
    }

    // Static-style accessors reached from CriancaItemClickListener.
    companion object {
        fun forwardSetCrianca(activity: CriancasListActivity, crianca: CriancaParcelable) { activity.crianca = crianca }
        fun getCriancas(activity: CriancasListActivity) = activity.criancas
        fun getCrianca(activity: CriancasListActivity) = activity.crianca
    }
}
