/*
 * Lists a child's allergies and opens AlergiaAddActivity, optionally with a chosen entry. The
 * child comes from an intent extra read in onCreate. Each onResume shows progress and asks
 * AlergiaRepository to observe the allergies through an AlergiaListCallback. setupList then hides
 * progress and binds a new AlergiaAdapter over the alergias list. The companion functions let the
 * callback and listener classes reach the private setup, form-opening and list members.
 */
package br.com.zenlafen.meubebe.ui.activity

import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.ListView
import androidx.appcompat.widget.Toolbar
import app.generated.ViewIds
import app.sync.AlergiaRepository
import app.ui.adapter.AlergiaAdapter
import br.com.zenlafen.meubebe.R
import br.com.zenlafen.meubebe.app.MeuBebeActivity
import br.com.zenlafen.meubebe.model.AlergiaParcelable
import com.google.android.material.floatingactionbutton.FloatingActionButton

class AlergiaActivity : MeuBebeActivity() {
    /**
     * Backing list for the adapter. getAlergias hands it out, and each refreshList builds a new
     * adapter over it.
     */
    internal var alergias: MutableList<AlergiaParcelable> = mutableListOf()

    private fun loadAlergias() {
        showProgress()
        AlergiaRepository.observeAlergias(AlergiaListCallback(this), crianca)
    }

    private fun setupList() {
        hideProgress()
        val alergiaAdapter = AlergiaAdapter(this, alergias)
        (findViewById(ViewIds.alergiasListView) as ListView).adapter = alergiaAdapter
    }

    private fun setupListeners() {
        (findViewById(ViewIds.alergiasListView) as ListView).onItemClickListener = AlergiaItemClickListener(this)
        (findViewById(ViewIds.alergiasListView) as ListView).emptyView = findViewById(android.R.id.empty)

        (findViewById(ViewIds.addFAB) as FloatingActionButton).setOnClickListener(AlergiaSaveClickListener(this))

        // Shared children are read-only, so the add button is hidden
        if (crianca?.isCompartilhado != null && crianca?.isCompartilhado == true)
            (findViewById(ViewIds.addFAB) as FloatingActionButton).visibility = View.GONE
    }

    private fun setupToolbar() {
        val toolbar = findViewById(R.id.toolbar) as Toolbar
        toolbar.setTitle(R.string.title_alergia)
        setSupportActionBar(toolbar)

        val actionBar = supportActionBar
        actionBar?.setDisplayHomeAsUpEnabled(true)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.alergia_list_activity)

        setupToolbar()

        // Must run before setupListeners, which checks crianca to decide whether to hide the add
        // button.
        crianca = intent.getParcelableExtra("crianca_parcelable")

        setupListeners()

        hideKeyboard()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> onBackPressed()
        }
        // Consumes every menu item, not only home.
        return true
    }

    override fun onResume() {
        super.onResume()
        // Loading here rather than in onCreate reloads the list each time the screen comes back to
        // the front, such as after the add form closes.
        loadAlergias()
    }

    private fun startAddActivity(parcelable: AlergiaParcelable?) {
        val intent = Intent(this, AlergiaAddActivity::class.java)
        // SINGLE_TOP reuses an AlergiaAddActivity already at the top instead of stacking a second
        // one. Each extra is added only when it is non-null.
        intent.flags = Intent.FLAG_ACTIVITY_SINGLE_TOP
        if (crianca != null)
            intent.putExtra("crianca_parcelable", crianca)
        if (parcelable != null)
            intent.putExtra("alergia_parcelable", parcelable)
        startActivity(intent)
    }

    companion object {
        fun openAlergiaForm(activity: AlergiaActivity, parcelable: AlergiaParcelable?) {
            activity.startAddActivity(parcelable)
        }

        fun refreshList(activity: AlergiaActivity) {
            activity.setupList()
        }

        fun getAlergias(activity: AlergiaActivity): List<AlergiaParcelable> {
            return activity.alergias
        }

    }
}
