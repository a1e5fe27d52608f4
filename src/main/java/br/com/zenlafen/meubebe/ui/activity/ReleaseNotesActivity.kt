/*
 * Shows the release notes layout under a toolbar whose up arrow closes the screen through
 * onBackPressed.
 */
package br.com.zenlafen.meubebe.ui.activity

import android.os.Bundle
import android.view.MenuItem

import androidx.appcompat.widget.Toolbar

import br.com.zenlafen.meubebe.R
import br.com.zenlafen.meubebe.app.MeuBebeActivity

class ReleaseNotesActivity : MeuBebeActivity() {

    private fun setupToolbar() {
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        toolbar.setTitle(R.string.title_release_notes)
        setSupportActionBar(toolbar)

        val actionbar = supportActionBar
        actionbar?.setDisplayHomeAsUpEnabled(true)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.release_notes)
        setupToolbar()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val id = item.itemId
        if (id == android.R.id.home) {
            onBackPressed()
        }
        // Returns true for every item, so all menu selections are consumed.
        return true
    }
}
