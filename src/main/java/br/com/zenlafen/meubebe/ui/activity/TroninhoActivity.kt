/*
 * Screen listing MamadaFraldaTroninhoParcelable entries for the child from the
 * "crianca_parcelable" extra, with tipo fixed at 2. On each resume it shows progress and passes
 * crianca with a CriancaSelectedHandler to ifNotNull. updateList then hides progress and rebuilds
 * the adapter over mamadas. userKey and getChildData override MeuBebeActivity members; they supply
 * the "troninho" key and a value map stamped with the current date and time.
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
import app.ui.adapter.TroninhoAdapter
import app.util.DateUtils
import app.util.ifNotNull
import br.com.zenlafen.meubebe.R
import br.com.zenlafen.meubebe.app.MeuBebeActivity
import br.com.zenlafen.meubebe.model.CriancaParcelable
import br.com.zenlafen.meubebe.model.MamadaFraldaTroninhoParcelable
import com.tonicartos.superslim.LayoutManager
import com.google.android.material.floatingactionbutton.FloatingActionButton
import java.util.Calendar
import java.util.TimeZone

// What the kotlinx synthetic import gave for troninho_list_activity.
private val TroninhoActivity.addFAB: FloatingActionButton get() = findViewById(R.id.addFAB)

class TroninhoActivity : MeuBebeActivity() {
    // The setter is private, so other classes can change this list's contents but cannot replace
    // it; updateList builds the adapter over this same instance.
    var mamadas = ArrayList<MamadaFraldaTroninhoParcelable>()
        private set
    // Set to 2 in onCreate and never changed. It is sent as the "tipo_mamada_parc" extra, and
    // getChildData stores it as the string "2" under "tipo".
    private var tipo: Int = 0
    private var adapter: TroninhoAdapter? = null
    private var spacing: Int = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.troninho_list_activity)
        setupToolbar()
        crianca = intent.getParcelableExtra<CriancaParcelable>("crianca_parcelable")
        this.tipo = 2
        addFAB.setOnClickListener(TroninhoSaveClickListener(this))

        // Only an explicit isCompartilhado of true hides the add button, because a null counts as
        // not shared.
        if (crianca != null) {
            if (crianca!!.isCompartilhado == true) {
                addFAB.visibility = View.GONE
            }
        }
        hideKeyboard()
    }

    private fun setupToolbar() {
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        toolbar.setTitle(R.string.title_troninho)
        setSupportActionBar(toolbar)
        val actionBar = supportActionBar
        actionBar?.setDisplayHomeAsUpEnabled(true)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            onBackPressed()
        }
        return true
    }

    private fun loadMamadas() {
        this.showProgress()
        // showProgress runs before ifNotNull is called, whatever crianca holds.
        ifNotNull(crianca, CriancaSelectedHandler(this))
    }

    override fun onResume() {
        super.onResume()
        this.loadMamadas()
    }

    // Views are looked up on every call, and a fresh adapter and layout manager replace the old
    // ones. The empty view shows only when mamadas is empty.
    internal fun updateList() {
        this.hideProgress()
        val recyclerView = findViewById<RecyclerView>(R.id.recyclerView)
        val emptyView = findViewById<RelativeLayout>(android.R.id.empty)
        if (!this.mamadas.isEmpty()) {
            emptyView.visibility = View.GONE
        } else {
            emptyView.visibility = View.VISIBLE
        }
        this.spacing = 18
        this.adapter = TroninhoAdapter(spacing, this.mamadas, this)
        this.adapter!!.setHeaderDisplay(spacing)
        recyclerView.adapter = this.adapter
        recyclerView.layoutManager = LayoutManager(this)
        recyclerView.itemAnimator = DefaultItemAnimator()
        recyclerView.scrollToPosition(0)
    }

    // FLAG_ACTIVITY_SINGLE_TOP reuses MamadaTroninhoAddActivity when it is already on top instead
    // of stacking a second copy. Both the crianca and mamada extras are put even when null.
    fun openAddMamada(mamada: MamadaFraldaTroninhoParcelable?) {
        val intent = Intent(this, MamadaTroninhoAddActivity::class.java)
        intent.flags = Intent.FLAG_ACTIVITY_SINGLE_TOP
        intent.putExtra("crianca_parcelable", this.crianca)
        intent.putExtra("tipo_mamada_parc", this.tipo)
        intent.putExtra("mamadafraldatroninho_parc", mamada)
        startActivity(intent)
    }

    // Key that MeuBebeActivity reads for this screen's entries.
    override val userKey: String
        get() = "troninho"

    // Builds the map of values for one entry. The date comes from DateUtils.helper.currentIsoDate
    // and the time from a Calendar in the default time zone. The argument is stored under "id", so
    // a call with 5 gives id 5 and tipo "2".
    override fun getChildData(childId: Long): Map<*, *> {
        val childUpdates = HashMap<String, Any?>()
        childUpdates["data"] = DateUtils.helper.currentIsoDate()
        childUpdates["hora"] = DateUtils.helper.formatTime(Calendar.getInstance(TimeZone.getDefault()))
        childUpdates["tipo"] = tipo.toString()
        childUpdates["id"] = childId
        return childUpdates
    }

}
