/*
 * Handles a tap by calling AlergiaActivity.openAlergiaForm for the held activity, passing null.
 */
package br.com.zenlafen.meubebe.ui.activity

import android.view.View

internal class AlergiaSaveClickListener(private val activity: AlergiaActivity) : View.OnClickListener {

    override fun onClick(v: View?) {
        AlergiaActivity.openAlergiaForm(activity, null)
    }

}
