/*
 * On click, shows ImageUtil's image-source dialog, using PapinhaAddActivity as the host.
 */
package br.com.zenlafen.meubebe.ui.activity

import android.view.View

import app.util.ImageUtil

internal class PapinhaClickListener(val activity: PapinhaAddActivity)
    : View.OnClickListener {

    override fun onClick(view: View)
            = ImageUtil.showImageSourceDialog(activity)
}
