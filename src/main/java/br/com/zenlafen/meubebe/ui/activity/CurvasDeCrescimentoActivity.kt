/*
 * Static growth-curve information screen. onCreate inflates the layout, sets a toolbar with an up
 * arrow, and makes the links in three text views tappable.
 */
package br.com.zenlafen.meubebe.ui.activity

import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.MenuItem
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import app.generated.ViewIds
import br.com.zenlafen.meubebe.R
import br.com.zenlafen.meubebe.app.MeuBebeActivity

class CurvasDeCrescimentoActivity : MeuBebeActivity() {

    private fun setupLinks() {
        // Without LinkMovementMethod, link spans in these TextViews would show but would not
        // respond to taps.
        findViewById<TextView>(ViewIds.curvasLink1TextView).movementMethod = LinkMovementMethod.getInstance()
        findViewById<TextView>(ViewIds.curvasLink2TextView).movementMethod = LinkMovementMethod.getInstance()
        findViewById<TextView>(ViewIds.todasInformacoesTextView).movementMethod = LinkMovementMethod.getInstance()
    }

    private fun setupToolbar() {
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        toolbar.setTitle(R.string.title_curvas_de_crescimento)
        setSupportActionBar(toolbar)

        val actionBar = supportActionBar
        actionBar?.let { it.setDisplayHomeAsUpEnabled(true) }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.curvas_de_crescimento_activity)

        setupToolbar()

        setupLinks()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                onBackPressed()
                return true
            }
        }

        // Returns true for every item. Only home has an action, which is to go back.
        return true
    }
}
