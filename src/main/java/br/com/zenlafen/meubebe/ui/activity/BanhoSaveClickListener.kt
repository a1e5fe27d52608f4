/*
 * Saves a bath entry from the add-bath dialog: it checks the picked date and time, builds a
 * BanhoParcelable for the activity's current child with a new id, writes it through
 * BanhoRepository and closes the dialog. Today's bath text is refreshed through
 * SaveBanhoSuccessListener once the save succeeds, and also right away through HojeBanhoCallback
 * when the device is offline.
 */
package br.com.zenlafen.meubebe.ui.activity

import android.app.Dialog
import android.view.View
import android.widget.EditText
import android.widget.Switch
import app.sync.BanhoRepository
import app.util.DataLoader
import br.com.zenlafen.meubebe.model.BanhoParcelable
import br.com.zenlafen.meubebe.ui.component.MeuBebeDatePicker
import br.com.zenlafen.meubebe.ui.component.MeuBebeTimePicker

internal class BanhoSaveClickListener(val activity: ResumoActivity,
                                      private val datePicker: MeuBebeDatePicker,
                                      private val timePicker: MeuBebeTimePicker,
                                      private val hairWashSwitch: Switch,
                                      private val commentsField: EditText,
                                      private val dialog: Dialog) : View.OnClickListener {

    override fun onClick(view: View) {
        // A failed check returns before anything is saved and leaves the dialog open.
        if (!activity.validateMamadaDateTime(datePicker, timePicker)) return

        val banho = BanhoParcelable().apply {
            this.crianca = activity.crianca
            this.data = datePicker.dataUS
            this.hora = "${timePicker.text}"

            lavouCabelo = hairWashSwitch.isChecked
            comentarios = commentsField.text.toString()
            id = activity.getNextId()
        }

        BanhoRepository.saveBanho(banho)
                .addOnSuccessListener(activity, SaveBanhoSuccessListener<Void?>(this, banho))
        if (!activity.isNetworkConnected()) {
            DataLoader.load(HojeBanhoCallback<Any>(this), banho.crianca)
        }
        dialog.cancel()
    }

}
