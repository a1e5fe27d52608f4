/*
 * Click handler that opens the height editor with null instead of an existing record.
 */
package br.com.zenlafen.meubebe.ui.activity

import android.view.View

internal class AlturaClearClickListener(val activity: AlturaActivity) : View.OnClickListener {
    override fun onClick(view: View?) {
        activity.openAltura(null)
    }
}
