/*
 * Lets the user pick a medicine name from a bundled list and shows its leaflet text, scraped from
 * a web page. setupRemedioAutocomplete builds the suggestions from a string array, and picking one
 * goes through BulasItemClickListener to fetchBula, which runs FetchBulaTask. The task shows
 * progress on the UI thread, downloads the page with Jsoup in the background, cuts out the leaflet
 * section and strips extra blocks, then renders the HTML into descricaoTextView and hides
 * progress. The setup methods look views up by id, so they must run after setContentView.
 */
package br.com.zenlafen.meubebe.ui.activity

import android.os.AsyncTask
import android.os.Bundle
import android.text.Editable
import android.text.Html
import android.text.TextUtils
import android.view.MenuItem
import android.view.View
import android.widget.AdapterView
import android.widget.AutoCompleteTextView
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.core.graphics.drawable.DrawableCompat
import br.com.zenlafen.meubebe.R
import br.com.zenlafen.meubebe.app.MeuBebeActivity
import br.com.zenlafen.meubebe.model.BulaRemedioItem
import br.com.zenlafen.meubebe.model.CriancaParcelable
import app.ui.adapter.RemediosAdapter
import app.util.AnalyticsTracker
import app.util.ifNotNull
import org.jsoup.Jsoup
import java.io.IOException

class BulasActivity : MeuBebeActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.bulas_activity)
        setupToolbar()

        // getParcelableExtra returns null when the intent has no "crianca_parcelable" extra.
        crianca = intent.getParcelableExtra<CriancaParcelable>("crianca_parcelable")

        setupRemedioAutocomplete()
        setupClearButton()

        initAds()
        setAdTracking("bulas")
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            onBackPressed()
        }
        // True is returned for every item, so all menu selections count as handled here.
        return true
    }

    private fun setupRemedioAutocomplete() {
        val remedios = resources.getStringArray(R.array.remedios_array_medicinanet)
        val dataFromFile = ArrayList<BulaRemedioItem>()
        for (remedio in remedios) {
            // Each entry is split on commas, for example "A,B" gives BulaRemedioItem("A", "B"). An
            // entry with no comma throws on dataItem[1].
            val dataItem = remedio.split(",".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
            dataFromFile.add(BulaRemedioItem(dataItem[0], dataItem[1]))
        }

        val adapter = RemediosAdapter(this, dataFromFile)
        val bulasRemediosTextView = findViewById<AutoCompleteTextView>(R.id.nomeRemedioAutoComplete)
        bulasRemediosTextView.setAdapter(adapter)
        // Suggestions appear only after two characters are typed.
        bulasRemediosTextView.threshold = 2
        bulasRemediosTextView.onItemClickListener = BulasItemClickListener(adapter)
    }

    private fun setupClearButton() {
        val bulasRemediosTextView = findViewById<AutoCompleteTextView>(R.id.nomeRemedioAutoComplete)
        bulasRemediosTextView.setOnTouchListener(BulasNomeTouchListener(this))
        // Only the right drawable is set back, so any left, top or bottom compound drawable is
        // cleared.
        findViewById<AutoCompleteTextView>(R.id.nomeRemedioAutoComplete).let {
            // ícone à direita do campo, usado para limpar o texto
            ifNotNull(DrawableCompat.wrap(it.compoundDrawables[RIGHT])) { icon ->
                it.setCompoundDrawablesWithIntrinsicBounds(null, null, icon, null)
            }
        }
    }

    private fun setupToolbar() {
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        toolbar.setTitle(R.string.title_bulas)
        toolbar.let {
            setSupportActionBar(it)
        }
        val supportActionBar = supportActionBar
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
    }

    private inner class BulasItemClickListener constructor(private val adapter: RemediosAdapter) : AdapterView.OnItemClickListener {

        override fun onItemClick(parent: AdapterView<*>, view: View, position: Int, id: Long) {
            // The item is read from the adapter by the clicked position, and !! throws if it is
            // null.
            val remedio = adapter.getItem(position)!!.nome
            val bulasRemediosTextView = findViewById<AutoCompleteTextView>(R.id.nomeRemedioAutoComplete)
            bulasRemediosTextView.text = Editable.Factory.getInstance().newEditable(remedio)
            fetchBula(remedio)
        }
    }


    internal fun fetchBula(s: String) {
        FetchBulaTask().execute(s)
    }

    inner class FetchBulaTask : AsyncTask<String, Void, String>() {

        /**
         * Any exception while fetching or parsing, including a missing section on the page, is
         * caught and turned into the "unavailable" text, so onPostExecute still runs and hides
         * progress.
         */
        override fun doInBackground(vararg params: String): String {

            try {
                return fetchBulaHtml(params[0])
            } catch (e: Exception) {
                e.printStackTrace()
            }

            return getString(R.string.bulas_consulta_indisponivel)
        }

        override fun onPreExecute() {
            showProgress()
        }

        override fun onPostExecute(s: String) {
            if (TextUtils.isEmpty(s)) {
                val descricaoTextView = findViewById<TextView>(R.id.descricaoTextView)
                descricaoTextView.text = "Não foi possível recuperar os dados da bula... tente novamente mais tarde"
            } else {
                val descricaoTextView = findViewById<TextView>(R.id.descricaoTextView)
                descricaoTextView.text = Html.fromHtml(s)
            }
            hideProgress()
        }

        @Throws(IOException::class)
        private fun fetchBulaHtml(nome: String): String {
            val sb = StringBuilder()
            // The system property meubebe.bulas.url, when set, points the lookup at another server.
            val bulasUrl = StringBuilder(System.getProperty("meubebe.bulas.url") ?: getString(R.string.bulas_site_fonte))
            // Leading and trailing spaces and control characters are trimmed, then the name is
            // appended as is to the end of the base URL.
            bulasUrl.append(nome.trim { it <= ' ' })
            AnalyticsTracker.logMessage(bulasUrl.toString())

            // A fixed desktop user agent and referrer are sent, and connect and read time out
            // after 20000 ms (20 seconds).
            val doc = Jsoup.connect(bulasUrl.toString()).userAgent("Mozilla/5.0 (Windows; U; WindowsNT 5.1; en-US; rv1.8.1.6) Gecko/20070725 Firefox/2.0.0.6").
                    referrer("http://www.medicinanet.com.br").
                    timeout(20000).get()
            // If no div#texto exists, first() gives null and the next call throws, and
            // doInBackground catches it. Index 1 takes the second styled div, which throws if
            // there are fewer than two.
            val content = doc.select("div#texto").first()
            val conteudoBula = content.select("div[style]")[1]

            conteudoBula.select("div#aviso_bulas").forEach { it.remove() }
            conteudoBula.select("div.clear").forEach { it.remove() }
            conteudoBula.select("div.navegacao_bulas_rodape").forEach { it.remove() }

            // Runs over the whole document, including nodes inside conteudoBula, and removes block
            // elements that have no text in them or in their children.
            for (element in doc.select("*")) {
                if (!element.hasText() && element.isBlock) {
                    element.remove()
                }
            }

            sb.append(conteudoBula.html())

            // If the kept section has no HTML, the "no information" string is returned instead.
            return if (TextUtils.isEmpty(sb.toString())) {
                getString(R.string.bulas_sem_info)
            } else sb.toString()

        }

    }

    // The field was just emptied: it takes the focus and the keyboard for a new name.
    internal fun resetNomeRemedio(nomeRemedio: AutoCompleteTextView) = showKeyboard(nomeRemedio)

    companion object {

        // Index of the right drawable in compoundDrawables, whose order is left, top, right,
        // bottom.
        private const val RIGHT = 2
    }
}
