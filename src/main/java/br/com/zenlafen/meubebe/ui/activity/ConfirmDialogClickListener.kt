/*
 * Exposes one shared instance; its click handler runs no code for any button.
 */
package br.com.zenlafen.meubebe.ui.activity

import android.content.DialogInterface

internal class ConfirmDialogClickListener private constructor() : DialogInterface.OnClickListener {

  override fun onClick(dialogInterface: DialogInterface, i: Int) {

  }

  companion object {

    val instance = ConfirmDialogClickListener()

  }

}
