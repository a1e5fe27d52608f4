/*
 * Shows the about screen: the app's version name from the package manager, shown with a "v"
 * prefix, and a terms-of-use label that opens the terms through OpenTermosListener.
 */
package br.com.zenlafen.meubebe.ui.activity

import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.os.Bundle
import android.widget.TextView
import app.generated.ViewIds
import br.com.zenlafen.meubebe.R
import br.com.zenlafen.meubebe.app.MeuBebeActivity

class SobreActivity : MeuBebeActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.sobre_activity)
        val pInfo: PackageInfo
        var version = ""
        // If the package lookup fails, version stays empty and the label shows only "v".
        try {
            pInfo = packageManager.getPackageInfo(packageName, 0)
            version = pInfo.versionName
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
        }
        val versionNumberTextView: TextView = findViewById(ViewIds.versionNumberTextView)
        versionNumberTextView.text = "v" + version
        val termosDeUsoTextView: TextView = findViewById(ViewIds.termosDeUsoTextView)
        // The listener gets this activity, so the terms open from the about screen.
        termosDeUsoTextView.setOnClickListener(OpenTermosListener(this))
    }
}
