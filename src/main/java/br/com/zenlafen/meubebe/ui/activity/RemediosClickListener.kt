/*
 * Opens an empty medicine form, passing null, whenever the view is tapped.
 */
package br.com.zenlafen.meubebe.ui.activity

import android.view.View

class RemediosClickListener(val activity: RemediosActivity) : View.OnClickListener {

    override fun onClick(v: View?) {
        activity.openRemedioForm(null)
    }
}
