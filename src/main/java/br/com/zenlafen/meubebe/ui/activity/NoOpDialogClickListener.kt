/*
 * Shares one instance whose click handler has an empty body, so any button press runs no code.
 */
package br.com.zenlafen.meubebe.ui.activity

import android.content.DialogInterface

internal class NoOpDialogClickListener private constructor() : DialogInterface.OnClickListener {

  override fun onClick(dialogInterface: DialogInterface, i: Int) {}

  companion object {

    val instance = NoOpDialogClickListener()

  }

}
