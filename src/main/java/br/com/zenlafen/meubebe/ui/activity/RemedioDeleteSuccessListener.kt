/*
 * After a medicine is deleted, cancels its alarm using the ids of the activity's current medicine
 * and child. If either is null or has no id, this throws.
 */
package br.com.zenlafen.meubebe.ui.activity

import br.com.zenlafen.meubebe.ui.service.AlarmScheduler

import com.google.android.gms.tasks.OnSuccessListener

internal class RemedioDeleteSuccessListener(private val parent: RemedioDeleteListener) : OnSuccessListener<Void> {

    override fun onSuccess(aVoid: Void?) {
        AlarmScheduler.getInstance(parent.activity).cancelRemedio(RemediosAddActivity.getRemedioOf(parent.activity)!!.id!!, RemediosAddActivity.getCriancaOf(parent.activity)!!.id!!, parent.activity)
    }
}
