/*
 * Handles the add-photo tap on the occurrence editor. It first checks the photo list's size and
 * then storage-write permission, and only when both pass does it open the photo source dialog. If
 * permission is missing, it either shows a rationale dialog whose OK button asks again, or it asks
 * right away.
 */
package br.com.zenlafen.meubebe.ui.activity

import android.app.Dialog
import android.view.View
import android.widget.LinearLayout
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

import br.com.zenlafen.meubebe.R

import app.generated.ViewIds

class AddFotoClickListener(val activity: IntercorrenciasAddActivity) : View.OnClickListener {
    override fun onClick(view: View) {
        val layout = activity.findViewById<LinearLayout>(ViewIds.listaFotosView)
        // The limit is on child views: with 2 children the add goes ahead, while with 3 or more a
        // maximum-photos toast is shown instead.
        if (layout.childCount <= 2) {
            // A result other than 0 (PERMISSION_GRANTED) means write access is not held yet.
            if (ContextCompat.checkSelfPermission(activity, "android.permission.WRITE_EXTERNAL_STORAGE") != 0) {
                if (ActivityCompat.shouldShowRequestPermissionRationale(activity, "android.permission.WRITE_EXTERNAL_STORAGE")) {
                    val builder = AlertDialog.Builder(activity)
                    builder.setMessage("O app Meu Bebê precisa de acesso à memória (gravação de dados) de seu dispositivo.")
                    builder.setTitle("Permissão necessária")
                    // The rationale's OK button goes through PermissionRationaleOkListener, so the
                    // request is made only after the user acknowledges the message.
                    builder.setPositiveButton("Entendi", PermissionRationaleOkListener(this))
                    val dialog: Dialog = builder.create()
                    dialog.show()
                } else {
                    activity.requestStoragePermission()
                }
            } else {
                activity.showPhotoSourceDialog()
            }
        } else {
            Toast.makeText(activity, R.string.interc_maximo_fotos, Toast.LENGTH_LONG).show()
        }
    }
}
