package br.com.zenlafen.meubebe.ui.activity

import android.widget.Toast
import d.b.b.a.g.e_2
import d.b.b.a.g.k_2

internal class DeleteAccountCompleteListener<TResult>(private val deleteTask: DeleteAccountSuccessListener<*>) : e_2<Void> {
    override fun a(task: k_2<Void>) {
        // Runs on every result, before the outcome picks dismissal or the error toast.
        deleteTask.activity.onPasswordCheckFailed()

        if (task.e()) {
            deleteTask.activity.onDeleteDismissed()
        } else {
            Toast.makeText(deleteTask.activity, "Conta não pode ser excluída. Por favor reporte esse problema em contato@suporte.example", Toast.LENGTH_LONG).show()
        }
    }
}
