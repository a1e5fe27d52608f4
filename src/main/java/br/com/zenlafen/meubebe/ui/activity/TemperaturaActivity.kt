/*
 * Screen listing the TemperaturaParcelable records of the child passed in the "crianca_parcelable"
 * extra. Every onResume shows progress and calls TemperaturaRepository.fetchTemperaturas with a
 * TemperaturaDataListener bound to this activity. updateList then hides the progress and rebuilds
 * the adapter over the temperaturas list. The companion writes one record to Firebase Realtime
 * Database under usuarios/<user id>/criancas/<child id>/temperatura/<record id>. When the child is
 * shared, the floating button is hidden.
 */
package br.com.zenlafen.meubebe.ui.activity

import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.DefaultItemAnimator
import app.sync.TemperaturaRepository
import app.ui.adapter.TemperaturaAdapter
import app.util.AppPrefs
import br.com.zenlafen.meubebe.R
import br.com.zenlafen.meubebe.app.MeuBebeActivity
import br.com.zenlafen.meubebe.model.CriancaParcelable
import br.com.zenlafen.meubebe.model.TemperaturaParcelable
import com.google.android.gms.tasks.Task
import com.google.firebase.database.FirebaseDatabase
import com.tonicartos.superslim.LayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.floatingactionbutton.FloatingActionButton

class TemperaturaActivity : MeuBebeActivity() {
    /**
     * The setter is private, so other classes can change the contents of this list but cannot swap
     * in a new one; the adapter is built over this same instance.
     */
    var temperaturas = ArrayList<TemperaturaParcelable>()
        private set
    private var adapter: TemperaturaAdapter? = null
    private var spacing: Int = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.temperatura_list_activity)
        setupToolbar()
        // Stays null when the extra is absent; the null check below and openAddTemperatura both
        // allow for that.
        crianca = intent.getParcelableExtra<CriancaParcelable>("crianca_parcelable")
        addFAB.setOnClickListener(TemperaturaClearClickListener(this))

        // isCompartilhado is nullable, so only an explicit true hides the button, and a null
        // counts as not shared.
        if (crianca != null) {
            if (crianca!!.isCompartilhado == true) {
                addFAB.visibility = View.GONE
            }
        }
        hideKeyboard()
    }

    private fun setupToolbar() {
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        toolbar.setTitle(R.string.title_temperatura)
        setSupportActionBar(toolbar)
        val actionBar = supportActionBar
        actionBar?.setDisplayHomeAsUpEnabled(true)
    }

    /**
     * Returns true for every item, so nothing reaches the default menu handling; only Home does
     * anything, acting as Back.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            onBackPressed()
        }
        return true
    }

    private fun loadTemperaturas() {
        this.showProgress()
        val callback = TemperaturaDataListener(this)
        TemperaturaRepository.fetchTemperaturas(this.crianca, callback)
    }

    /**
     * The list reloads on every resume, so returning from TemperaturaAddActivity fetches it again.
     */
    override fun onResume() {
        super.onResume()
        this.loadTemperaturas()
    }

    /**
     * A new adapter and layout manager are created on each call instead of notifying the old
     * adapter. Android requires this to run on the main thread. The empty view shows only when
     * temperaturas has no items.
     */
    internal fun updateList() {
        this.hideProgress()
        if (!temperaturas.isEmpty()) {
            this.empty.visibility = View.GONE
        } else {
            this.empty.visibility = View.VISIBLE
        }
        this.spacing = 18
        this.adapter = TemperaturaAdapter(spacing, temperaturas, this)
        this.adapter!!.setHeaderDisplay(spacing)
        this.recyclerView.adapter = adapter
        this.recyclerView.layoutManager = LayoutManager(this)
        this.recyclerView.itemAnimator = DefaultItemAnimator()
        this.recyclerView.scrollToPosition(0)
    }

    /**
     * The child extra is added only when crianca is non-null. temperatura is put even when null,
     * so the receiving screen then sees a null extra.
     */
    fun openAddTemperatura(temperatura: TemperaturaParcelable?) {
        val intent = Intent(this, TemperaturaAddActivity::class.java)
        if (crianca != null) {
            intent.putExtra("crianca_parcelable", crianca)
        }
        intent.putExtra("temperatura_parcelable", temperatura)
        startActivity(intent)
    }

    companion object {

        /**
         * Nulls are replaced before saving. A missing child gives id 0, missing text fields become
         * empty strings and a missing tipoDosagem becomes 0, while comentarios stays nullable. The
         * returned Task is dropped, so callers cannot observe completion.
         */
        fun saveTemperatura(temperatura: TemperaturaParcelable) {
            saveTemperaturaValues(temperatura.crianca?.id ?: 0,
                    temperatura.id, temperatura.temperatura ?: "",
                    temperatura.remedio ?: "", temperatura.dosagem ?: "", temperatura.data ?: "", temperatura.hora
                    ?: "", temperatura.tipoDosagem?.toInt() ?: 0, temperatura.comentarios)
        }

        /**
         * setValue replaces the whole node at the path with these eight keys, so any other field
         * stored there is lost. For example, childId 12 and tempId 3 write to
         * usuarios/<user>/criancas/12/temperatura/3. tipoDosagem is stored as a string and id as a
         * number.
         */
        fun saveTemperaturaValues(childId: Long, tempId: Long, temperatura: String, remedio: String, dosagem: String, data: String, hora: String, tipoDosagem: Int, comentarios: String?): Task<Void> {
            val childUpdates = HashMap<String, Any?>()
            childUpdates["temperatura"] = temperatura
            childUpdates["remedio"] = remedio
            childUpdates["dosagem"] = dosagem
            childUpdates["data"] = data
            childUpdates["hora"] = hora
            childUpdates["id"] = tempId
            childUpdates["tipoDosagem"] = tipoDosagem.toString()
            childUpdates["comentarios"] = comentarios
            val reference = FirebaseDatabase.getInstance()
            return reference.reference.child("usuarios").child(AppPrefs.getUserId()).child("criancas").child(String.format("%s", childId)).child("temperatura").child(String.format("%s", tempId)).setValue(childUpdates)
        }

    }
}

// The views of temperatura_list_activity by id (what the kotlinx synthetic import gave).
internal val TemperaturaActivity.addFAB get() = findViewById<FloatingActionButton>(R.id.addFAB)
/**
 * Each access runs findViewById again; these properties cache nothing.
 */
internal val TemperaturaActivity.empty get() = findViewById<View>(android.R.id.empty)
internal val TemperaturaActivity.recyclerView get() = findViewById<RecyclerView>(R.id.recyclerView)
