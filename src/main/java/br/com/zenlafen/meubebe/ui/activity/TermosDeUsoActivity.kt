/*
 * Screen showing the termos_de_uso_activity layout under a toolbar titled with the termos_de_uso
 * string, whose Up arrow acts as Back. onOptionsItemSelected returns true for every item, so no
 * item falls through to the default handling.
 */
package br.com.zenlafen.meubebe.ui.activity

import android.view.MenuItem
import androidx.appcompat.widget.Toolbar
import br.com.zenlafen.meubebe.R
import br.com.zenlafen.meubebe.app.MeuBebeActivity
import android.os.Bundle

class TermosDeUsoActivity : MeuBebeActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.termos_de_uso_activity)
        setupToolbar()
    }

    private fun setupToolbar() {
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        toolbar.title = getString(R.string.termos_de_uso)
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            onBackPressed()
        }
        return true
    }

}
