/*
 * Lists CompartilhamentoParcelable entries whose idUsuarioPara child equals
 * AppPrefs.currentUserId(). Each onResume runs a one-time Firebase query ordered and filtered on
 * that child, and the results go to a CompartilhamentoDataListener that holds this activity.
 * populateList hides progress and binds a ConviteAdapter over compartilhamentos. Because onCreate
 * sets the android.R.id.empty TextView as the list's empty view, it appears whenever the adapter
 * has no rows.
 */
package br.com.zenlafen.meubebe.ui.activity

import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.ListView
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import app.generated.ViewIds
import app.ui.adapter.ConviteAdapter
import app.util.AppPrefs
import app.util.FirebaseUtil
import br.com.zenlafen.meubebe.R
import br.com.zenlafen.meubebe.app.MeuBebeActivity
import br.com.zenlafen.meubebe.model.CompartilhamentoParcelable
import java.util.ArrayList

class CompartilhamentoConviteActivity : MeuBebeActivity() {

    /**
     * Nothing in this class adds to this list. It is internal so the data listener can fill it
     * before calling populateList.
     */
    internal val compartilhamentos = ArrayList<CompartilhamentoParcelable>()

    /**
     * A single-value listener reads the data once and stops, which is why onResume repeats the
     * query.
     */
    private fun loadConvites() {
        showProgress()
        FirebaseUtil
                .compartilhamentoReference
                .orderByChild("idUsuarioPara")
                .equalTo(AppPrefs.currentUserId())
                .addListenerForSingleValueEvent(CompartilhamentoDataListener(this))
    }

    /**
     * Builds a new adapter each time it is called, over the current contents of compartilhamentos.
     */
    internal fun populateList() {
        hideProgress()
        val conviteAdapter = ConviteAdapter(this, compartilhamentos)
        (findViewById<View>(ViewIds.papinhasListView) as ListView).adapter = conviteAdapter
    }

    private fun setupToolbar() {
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        toolbar.setTitle(R.string.title_convite)
        setSupportActionBar(toolbar)
        if (supportActionBar != null) {
            supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.compartilhamento_convite_activity)

        setupToolbar()

        (findViewById<View>(ViewIds.papinhasListView) as ListView).emptyView = findViewById<TextView>(android.R.id.empty)

        hideKeyboard()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            onBackPressed()
        }
        // Returns true for every item, not only for home.
        return true
    }

    override fun onResume() {
        super.onResume()
        loadConvites()
    }

}
