package br.com.zenlafen.meubebe.ui.activity

import android.view.View
import app.generated.ViewIds
import br.com.zenlafen.meubebe.ui.component.MeuBebeDatePicker

class CriancaDatePickerClickListener(val activity: CriancaAddActivity) : View.OnClickListener {

    /**
     * The keyboard is hidden before the click is passed on to the date picker with the same view.
     */
    override fun onClick(view: View) {
        CriancaAddActivity.hideKeyboardOf(activity)
        activity.findViewById<MeuBebeDatePicker>(ViewIds.aniversarioDatePicker).onClick(view)
    }
}
