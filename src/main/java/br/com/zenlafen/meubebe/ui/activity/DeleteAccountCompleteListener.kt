/*
 * Completion listener for the FirebaseUser.delete() call started by DeleteAccountSuccessListener;
 * it reaches the activity through that listener.
 */
package br.com.zenlafen.meubebe.ui.activity

import android.widget.Toast
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task

internal class DeleteAccountCompleteListener<TResult>(private val deleteTask: DeleteAccountSuccessListener<*>) : OnCompleteListener<Void> {
    override fun onComplete(task: Task<Void>) {
        // This runs before the branch, so onDeleteFinished is called on success and failure alike.
        deleteTask.activity.onDeleteFinished()

        if (task.isSuccessful) {
            deleteTask.activity.onAccountDeleted()
        } else {
            // On failure the user only sees a long toast, and onAccountDeleted is not called.
            Toast.makeText(deleteTask.activity, "Conta não pode ser excluída. Por favor reporte esse problema em contato@suporte.example", Toast.LENGTH_LONG).show()
        }
    }
}
