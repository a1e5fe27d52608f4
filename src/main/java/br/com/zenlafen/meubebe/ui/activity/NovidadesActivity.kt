/*
 * Shows the novidades screen with a toolbar whose up button goes back, and connects the release
 * notes button to NovidadesReleaseNotesClickListener.
 */
package br.com.zenlafen.meubebe.ui.activity

import android.os.Bundle
import android.view.MenuItem
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.Toolbar
import app.generated.ViewIds
import br.com.zenlafen.meubebe.R
import br.com.zenlafen.meubebe.app.MeuBebeActivity

class NovidadesActivity : MeuBebeActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.novidades)
        setupToolbar()

        findViewById<AppCompatButton>(ViewIds.releaseNotesTextView)!!.setOnClickListener(NovidadesReleaseNotesClickListener(this))
    }

    private fun setupToolbar() {
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        toolbar!!.setTitle(R.string.title_novidades)
        // The toolbar becomes the action bar before the up arrow is enabled on it.
        setSupportActionBar(toolbar)

        val supportActionBar = supportActionBar
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            onBackPressed()
        }
        // True is returned for every item, even those other than home.
        return true
    }
}
