/*
 * Click handler that builds and shows a logout confirmation from the generic dialog layout, with
 * the title hidden and the question shown as the subtitle.
 */
package br.com.zenlafen.meubebe.app

import android.app.Dialog
import android.view.View
import android.widget.Button
import android.widget.TextView
import br.com.zenlafen.meubebe.R

class LogoutDialogClickListener(val activity: MeuBebeActivity) : View.OnClickListener {

    override fun onClick(v: View) {
        // A new dialog is built on every click.
        val dialog = Dialog(activity, R.style.cust_dialog)
        dialog.setContentView(R.layout.dialog_generico)
        val tituloTextView = dialog.findViewById<TextView>(R.id.tituloTextView)
        tituloTextView.visibility = View.GONE
        val subtituloTextView = dialog.findViewById<TextView>(R.id.subTituloTextView)
        subtituloTextView.text = "Deseja mesmo deslogar?"

        val okButton = dialog.findViewById<Button>(R.id.okButton)
        okButton.setText(R.string.dialog_confirmo)
        // Passing this lets the confirm listener reach activity to call logout.
        okButton.setOnClickListener(LogoutConfirmClickListener(this, dialog))

        val cancelButton = dialog.findViewById<Button>(R.id.cancelButton)
        cancelButton.setText(R.string.dialog_cancelar)
        // Cancel only dismisses the dialog and changes nothing else.
        cancelButton.setOnClickListener(CancelClickListener(dialog))

        dialog.show()
    }
}
