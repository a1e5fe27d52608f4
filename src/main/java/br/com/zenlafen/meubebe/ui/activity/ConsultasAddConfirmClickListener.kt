/*
 * This is the confirm button of a deletion dialog. It deletes the consulta child and cancels its
 * alarm, then deletes its calendar event, then goes back and dismisses the dialog.
 */
package br.com.zenlafen.meubebe.ui.activity

import android.app.Dialog
import android.view.View
import br.com.zenlafen.meubebe.ui.service.AlarmScheduler

class ConsultasAddConfirmClickListener(private val activity: ConsultasAddActivity, private var consultaId: Long, private var googleEventId : Long, private val dialog: Dialog) : View.OnClickListener {

    override fun onClick(view: View) {
        activity.deleteChild(consultaId)
        val parcelable = activity.crianca
        // The alarm is cancelled only when the activity holds a crianca with a non-null id;
        // otherwise that step is skipped silently.
        if (parcelable != null) {
            val id = parcelable.id
            if (id != null) {
                AlarmScheduler.create(activity).cancelConsulta(consultaId, id, activity)
            }
        }
        // Zero means no calendar event, so the stored value is left alone.
        if (googleEventId != 0L) {
            activity.deleteGoogleCalendarEvent(googleEventId)
        }
        // Goes back first, then dismisses the dialog that held this button.
        activity.onBackPressed()
        dialog.dismiss()
    }

}
