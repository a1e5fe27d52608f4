/*
 * Shows a child's bath records in a list and opens the edit screen for a new or tapped entry.
 * onCreate reads the child from the intent extras. Each onResume shows progress and asks
 * BanhoRepository to load the records through a BanhoListObserver built with this activity. The
 * companion functions let such listener classes reach the private steps: refreshList rebuilds the
 * adapter over the banhos list, and launchAdd starts the add screen. For a shared child the add
 * button is hidden.
 */
package br.com.zenlafen.meubebe.ui.activity

import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.ListView
import androidx.appcompat.widget.Toolbar
import app.generated.ViewIds
import app.sync.BanhoRepository
import app.ui.adapter.BanhoAdapter
import br.com.zenlafen.meubebe.R
import br.com.zenlafen.meubebe.app.MeuBebeActivity
import br.com.zenlafen.meubebe.model.BanhoParcelable
import com.google.android.material.floatingactionbutton.FloatingActionButton

class BanhoActivity : MeuBebeActivity() {
    /**
     * Backing list for the adapter; showList wraps this same instance, so the list must be filled
     * before refreshList is called.
     */
    internal val banhos = ArrayList<BanhoParcelable>()

    private fun loadBanhos() {
        showProgress()
        BanhoRepository.loadBanhos(BanhoListObserver(this), crianca)
    }

    private fun showList() {
        hideProgress()
        val adapter = BanhoAdapter(this, banhos)
        findViewById<ListView>(ViewIds.banhosListView).adapter = adapter
    }

    private fun setupListeners() {
        findViewById<ListView>(ViewIds.banhosListView).onItemClickListener = BanhoItemClickListener(this)
        val view = findViewById<ListView>(ViewIds.banhosListView)
        view.setEmptyView(findViewById(R.id.vazio))
        findViewById<FloatingActionButton>(ViewIds.addFAB).setOnClickListener(BanhoClearClickListener(this))

        // A shared child is read-only: no new entries can be added
        var parcelable = crianca
        if (parcelable != null) {
            if (parcelable.isCompartilhado == true) {
                findViewById<FloatingActionButton>(ViewIds.addFAB).visibility = View.GONE
            }
        }
    }

    private fun setupToolbar() {
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        toolbar.setTitle(R.string.title_banho)
        setSupportActionBar(toolbar)
        val supportActionBar = supportActionBar
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.banho_list_activity)
        setupToolbar()
        // Read before setupListeners, because that step checks the child's shared flag to hide the
        // add button.
        crianca = intent.getParcelableExtra("crianca_parcelable")
        setupListeners()
        hideKeyboard()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            onBackPressed()
        }
        return true
    }

    override fun onResume() {
        super.onResume()
        // Loading here rather than in onCreate reloads the list every time the user comes back
        // from the add screen.
        loadBanhos()
    }

    private fun startAddActivity(parcelable: BanhoParcelable?) {
        val intent = Intent(this, BanhoAddActivity::class.java)
        // SINGLE_TOP keeps a repeated tap from stacking a second add screen when one is already on
        // top.
        intent.flags = Intent.FLAG_ACTIVITY_SINGLE_TOP
        if (crianca != null) {
            intent.putExtra("crianca_parcelable", crianca)
        }
        intent.putExtra("banho_parcelable", parcelable)
        startActivity(intent)
    }

    // Entry points used by the listener classes of this screen
    companion object {
        fun launchAdd(activity: BanhoActivity, parcelable: BanhoParcelable?) {
            activity.startAddActivity(parcelable)
        }

        fun refreshList(activity: BanhoActivity) {
            activity.showList()
        }

        fun getBanhos(activity: BanhoActivity): List<BanhoParcelable> {
            return activity.banhos
        }
    }
}
