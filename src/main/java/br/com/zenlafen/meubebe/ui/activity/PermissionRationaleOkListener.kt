/*
 * The rationale dialog's OK button, which makes the storage-permission request.
 */
package br.com.zenlafen.meubebe.ui.activity

import android.content.DialogInterface

class PermissionRationaleOkListener(private val owner: AddFotoClickListener) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        owner.activity.requestStoragePermission()
    }
}
