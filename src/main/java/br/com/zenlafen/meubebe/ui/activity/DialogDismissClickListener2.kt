/*
 * Click handler that dismisses the dialog given at construction, whatever view was clicked.
 */
package br.com.zenlafen.meubebe.ui.activity

import android.app.Dialog
import android.view.View

internal class DialogDismissClickListener2(private val dialog : Dialog) : View.OnClickListener
{
    override fun onClick(v : View?)
    {
        dialog.dismiss()
    }

}
