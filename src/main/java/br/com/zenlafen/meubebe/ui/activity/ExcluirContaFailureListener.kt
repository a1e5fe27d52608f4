/*
 * When account deletion fails, this calls onDeleteFinished on the activity and then shows a long
 * toast; the exception's own message is not shown.
 */
package br.com.zenlafen.meubebe.ui.activity

import android.widget.Toast
import com.google.android.gms.tasks.OnFailureListener

class ExcluirContaFailureListener(private val activity: ExcluirContaActivity) : OnFailureListener {
    override fun onFailure(it: Exception) {
        ExcluirContaActivity.onDeleteFinished(activity)
        Toast.makeText(activity, "Conta não pode ser excluída. Por favor reporte esse problema em contato@app.example", Toast.LENGTH_LONG).show()
    }
}
