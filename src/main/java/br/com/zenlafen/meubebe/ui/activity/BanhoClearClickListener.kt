/*
 * Click handler that calls BanhoActivity.launchAdd with null instead of a chosen bath.
 */
package br.com.zenlafen.meubebe.ui.activity

import android.view.View

internal class BanhoClearClickListener(private val activity: BanhoActivity) : View.OnClickListener {

    override fun onClick(view: View) {
        BanhoActivity.launchAdd(activity, null)
    }
}
