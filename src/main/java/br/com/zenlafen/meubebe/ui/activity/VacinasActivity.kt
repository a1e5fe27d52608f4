/*
 * Shows a child's vacinas as a list with one header row per month value. Each onResume clears the
 * shared vacinas list and starts a VaccineRepository load. The companion saveVacinas and
 * syncVacinas forward to loadVacinasParticulares and loadVacinaCriancas, while the instance
 * syncVacinas goes to buildGroupedList, which appends rows and installs a VacinaAdapter.
 * openNewVacina and openVacinaScreen start the detail screens, passing the child when one is set.
 */
package br.com.zenlafen.meubebe.ui.activity

import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.ListView
import android.widget.RelativeLayout
import androidx.appcompat.widget.Toolbar
import app.generated.ViewIds
import app.sync.VaccineRepository
import app.ui.adapter.VacinaAdapter
import br.com.zenlafen.meubebe.R
import br.com.zenlafen.meubebe.app.MeuBebeActivity
import br.com.zenlafen.meubebe.model.VacinaCriancaParcelable
import br.com.zenlafen.meubebe.model.VacinaParcelable
import com.google.android.material.floatingactionbutton.FloatingActionButton
import java.util.TreeSet

class VacinasActivity : MeuBebeActivity()
{
    companion object
    {
        // Intent extra key under which openVacinaScreen passes a vacina to
        // VacinaParticularActivity.
        internal const val VACINA_PARTICULAR_PARCELABLE = "br.com.zenlafen.meubebe.vacina_particular_parcelable"

        // Companion forwarders that let holders of the activity start the next load stage:
        // saveVacinas leads to loadVacinasParticulares and syncVacinas to loadVacinaCriancas.
        internal fun saveVacinas(activity: VacinasActivity, vacinas: ArrayList<VacinaParcelable>) = activity.loadVacinasParticulares(vacinas)
        internal fun syncVacinas(activity: VacinasActivity, vacinas: List<VacinaParcelable>) = activity.loadVacinaCriancas(vacinas)
    }

    /**
     * Rows for the adapter, with headers and vacinas interleaved; refreshVacinas clears it and
     * buildGroupedList appends to it.
     */
    internal val vacinas = ArrayList<VacinaParcelable>()
    /**
     * Passed unchanged to VacinaAdapter; this class only reads it.
     */
    internal var vacinaCriancas = ArrayList<VacinaCriancaParcelable>()
    /**
     * Returns the same list object, not a copy.
     */
    internal val vacinasList get() = vacinas

    /**
     * Runs on every resume; clearing first keeps buildGroupedList from appending a second copy of
     * the rows.
     */
    private fun refreshVacinas()
    {
        vacinas.clear()
        hideKeyboard()
        loadVacinas()
    }

    private fun loadVacinas()
    {
        VaccineRepository
            .loadVaccinesIfSynced(VacinasLoadCallback(this))
    }

    /**
     * Copies the input into a new ArrayList before handing it to VacinasParticularesCallback, so
     * later changes to the caller's list do not reach it.
     */
    internal fun loadVacinasParticulares(vacinaParcelables: List<VacinaParcelable>)
    {
        VaccineRepository
            .loadVaccinesFromSecondaryRef(VacinasParticularesCallback(this, ArrayList(vacinaParcelables)))
    }

    /**
     * Uses the current crianca, which is null when the intent carried no child.
     */
    internal fun loadVacinaCriancas(vacinaParcelables: List<VacinaParcelable>)
    {
        VaccineRepository
            .loadChildVaccines(VacinasCallback<Any>(this, vacinaParcelables), crianca)
    }

    internal fun openNewVacina()
    {
        val intent = Intent(this, VacinaParticularActivity::class.java)
        intent.flags = Intent.FLAG_ACTIVITY_SINGLE_TOP

        if (crianca != null) intent.putExtra("crianca_parcelable", crianca)
        startActivity(intent)
    }

    private fun setupListeners()
    {
        findViewById<FloatingActionButton>(ViewIds.addFAB).setOnClickListener(VacinaClickListener(this))

        // A null isCompartilhado counts as not shared; only an explicit true hides the add button.
        if (crianca != null && crianca!!.isCompartilhado != null && crianca!!.isCompartilhado!!)
            findViewById<FloatingActionButton>(ViewIds.addFAB).visibility = View.GONE

        // The ListView shows the android.R.id.empty layout while the adapter has no rows.
        findViewById<ListView>(ViewIds.vacinasListView).emptyView = findViewById<RelativeLayout>(android.R.id.empty)
        findViewById<ListView>(ViewIds.vacinasListView).onItemClickListener = VacinaItemClickListener(this)
    }

    private fun setupToolbar()
    {
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        toolbar.setTitle(R.string.title_vacinas)
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
    }

    override fun onCreate(savedInstanceState: Bundle?)
    {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.vacina_list_activity)
        setupToolbar()

        // The child must be read before setupListeners, which uses it to decide whether to hide
        // the add button.
        crianca = intent.getParcelableExtra("crianca_parcelable")

        setupListeners()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean
    {
        when (item.itemId)
        {
            android.R.id.home -> onBackPressed()
        }
        // Returns true for every item, so no selection reaches the superclass.
        return true
    }

    override fun onResume()
    {
        super.onResume()
        refreshVacinas()
    }

    /**
     * Unlike the companion syncVacinas, this overload goes straight to building the list.
     */
    internal fun syncVacinas(vacinaParcelables: ArrayList<VacinaParcelable>) = buildGroupedList(vacinaParcelables)

    internal fun buildGroupedList(vacinaParcelables: ArrayList<VacinaParcelable>)
    {
        // Progress is hidden first, so it goes away even when the result is empty.
        hideProgress()

        // The TreeSet keeps each month once and iterates in ascending order.
        val meses = TreeSet<Int>()

        for (it in vacinaParcelables) meses.add(it.meses)
        meses.sortedWith(ReverseIntegerComparator)
        // group headers get ids from 9000 upwards
        var id = 9000L
        // Example: months 2, 2 and 6 for vacinas A, B and C give the rows header 9000 (2), A, B,
        // header 9001 (6), C.
        for (mes in meses)
        {
            val header = VacinaParcelable(id, mes)
            header.isGroupHeader = true
            vacinas.add(header)

            for (it in vacinaParcelables)
            {
                if (it.meses == mes) vacinas.add(it)
            }
            id++
        }
        // A new adapter is installed on each build rather than updating the old one.
        val adapter = VacinaAdapter(this, vacinas, vacinaCriancas)
        findViewById<ListView>(ViewIds.vacinasListView).adapter = adapter
    }

    /**
     * For example, id 26 opens VacinaParticularActivity with the vacina under
     * VACINA_PARTICULAR_PARCELABLE, while id 25 opens VacinasEditActivity under vacina_parcelable;
     * both use SINGLE_TOP.
     */
    internal fun openVacinaScreen(vacina: VacinaParcelable)
    {
        // ids above 25 are vaccines added by the user
        if (vacina.id > 25)
        {
            val intent = Intent(this, VacinaParticularActivity::class.java)
            intent.flags = Intent.FLAG_ACTIVITY_SINGLE_TOP

            if (crianca != null) intent.putExtra("crianca_parcelable", crianca)
            intent.putExtra(VACINA_PARTICULAR_PARCELABLE, vacina)
            startActivity(intent)
        } else
        {
            val intent = Intent(this, VacinasEditActivity::class.java)
            intent.flags = Intent.FLAG_ACTIVITY_SINGLE_TOP

            if (crianca != null) intent.putExtra("crianca_parcelable", crianca)
            intent.putExtra("vacina_parcelable", vacina)
            startActivity(intent)
        }

    }


}
