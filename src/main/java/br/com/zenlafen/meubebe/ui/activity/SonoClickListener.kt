/*
 * Click handler that calls openSonoForm on the SonoActivity owner, passing null. The clicked view
 * is ignored.
 */
package br.com.zenlafen.meubebe.ui.activity

import android.view.View

class SonoClickListener internal constructor(private val owner: SonoActivity) : View.OnClickListener {

    override fun onClick(v: View?) {
        owner.openSonoForm(null)
    }
}
