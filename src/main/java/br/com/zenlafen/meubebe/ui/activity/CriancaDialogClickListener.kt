/*
 * Dialog button handler that saves the child through saveCriancaOf and then closes the dialog.
 */
package br.com.zenlafen.meubebe.ui.activity

import android.app.Dialog
import android.view.View
import android.widget.Toast
import br.com.zenlafen.meubebe.R
import java.io.FileNotFoundException

internal class CriancaDialogClickListener(
    private val activity: CriancaAddActivity,
    private val dialog: Dialog
) : View.OnClickListener {

    override fun onClick(view: View) {
        try {
            activity.saveCriancaOf()
        } catch (fnfe: FileNotFoundException) {
            // A FileNotFoundException from the save becomes a long error toast and does not
            // propagate; other exceptions are not caught here.
            Toast.makeText(activity, activity.getString(R.string.erro_add_crianca), Toast.LENGTH_LONG).show()
        }

        // Reached after a successful save or a caught FileNotFoundException, so the dialog closes
        // in both cases.
        dialog.dismiss()
    }
}
