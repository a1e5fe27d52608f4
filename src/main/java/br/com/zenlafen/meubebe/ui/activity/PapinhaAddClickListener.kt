/*
 * Click handler that starts image picking for PapinhaAddActivity through ImageUtil.
 */
package br.com.zenlafen.meubebe.ui.activity

import android.view.View
import app.util.ImageUtil

internal class PapinhaAddClickListener(internal val activity: PapinhaAddActivity) : View.OnClickListener {

    override fun onClick(view: View?) {
        ImageUtil.pickImage(activity)
    }
}
