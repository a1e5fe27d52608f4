/*
 * Attaches result handlers to a child-data upload started by the editor.
 */
package br.com.zenlafen.meubebe.ui.activity

import br.com.zenlafen.meubebe.model.CriancaParcelable
import br.com.zenlafen.meubebe.ui.component.ValueCallback

import com.google.firebase.storage.UploadTask

class CriancaUploadListener(internal val criancaId: Long, internal val activity: CriancaAddActivity, private val crianca: CriancaParcelable) : ValueCallback<UploadTask> {
    override fun accept(task: UploadTask) {
        // Activity-scoped listeners are dropped when the activity stops, so a late result does not
        // touch a stopped screen.
        task.addOnSuccessListener(activity, UploadSuccessListener<UploadTask.TaskSnapshot>(this))
        task.addOnFailureListener(activity, FailureLogger)
    }
}
