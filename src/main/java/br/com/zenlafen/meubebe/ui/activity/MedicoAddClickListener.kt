/*
 * Click handler that asks the MedicoActivity owner to open MedicoAddActivity. The clicked view is
 * ignored.
 */
package br.com.zenlafen.meubebe.ui.activity

import android.view.View

class MedicoAddClickListener internal constructor(private val owner: MedicoActivity) :
    View.OnClickListener {

    override fun onClick(v: View?) {
        owner.openScreen(MedicoAddActivity::class.java)
    }
}
