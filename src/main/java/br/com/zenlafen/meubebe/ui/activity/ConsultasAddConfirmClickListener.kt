package br.com.zenlafen.meubebe.ui.activity

import android.app.Dialog
import android.view.View
import br.com.zenlafen.meubebe.ui.service.AlarmScheduler

class ConsultasAddConfirmClickListener(private val activity: ConsultasAddActivity, private var userId: Long, private var removedId : Long, private val dialog: Dialog) : View.OnClickListener {

    override fun onClick(view: View) {
        activity.deleteChild(userId)
        val parcelable = activity.crianca
        if (parcelable != null) {
            val id = parcelable.id
            // Alarm cancellation needs both a child and its id; otherwise it is skipped.
            if (id != null) {
                val longValue = id
                AlarmScheduler.create(activity).cancelConsulta(userId, longValue, activity)
            }
        }
        // Zero means no removed id, so the stored value is left alone.
        if (removedId != 0L) {
            activity.deleteGoogleCalendarEvent(removedId)
        }
        // Navigates back before dismissing the dialog.
        activity.onBackPressed()
        dialog.dismiss()
    }

}
