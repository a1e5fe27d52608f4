/*
 * Handles the confirm click of a tooth-deletion dialog, working on shared state of
 * MarcarDentesActivity, so selectedDente must be set before the click. When the activity has a
 * child, it removes the selected tooth through DenteRepository and from the activity's list, then
 * shows a Snackbar with an undo action. Otherwise it shows a failure Snackbar.
 */
package br.com.zenlafen.meubebe.ui.activity

import android.app.Dialog
import android.view.View
import app.sync.DenteRepository
import br.com.zenlafen.meubebe.R
import com.google.android.material.snackbar.Snackbar

internal class DenteDeleteListener(
    internal val activity: MarcarDentesActivity,
    private val dialog: Dialog,
) : View.OnClickListener {
    override fun onClick(v: View) {
        activity.callShowProgress()
        if (activity.crianca != null) {
            DenteRepository.removeTeeth(activity.selectedDente!!.id!!, activity.crianca!!)
            activity.dentes?.remove(activity.selectedDente!!)
            activity.callHideAllTeeth()
            activity.callHideProgress()
            // lastDente keeps the removed tooth with its child set, and the undo action is built
            // from this listener, which exposes activity.
            activity.lastDente = activity.selectedDente
            activity.lastDente?.crianca = activity.crianca
            Snackbar.make(
                activity.findViewById(R.id.coordinatorLayout),
                "Registro de dente apagado",
                Snackbar.LENGTH_LONG,
            )
                .setAction("Desfazer", SaveDenteClickListener(this@DenteDeleteListener))
                .show()
        } else {
            Snackbar.make(
                activity.findViewById(R.id.coordinatorLayout),
                "N\u00e3o foi poss\u00edvel apagar o registro",
                Snackbar.LENGTH_LONG,
            ).show()
        }
        // Runs after both branches, so the dialog closes whether or not the delete happened.
        dialog.dismiss()
    }
}
