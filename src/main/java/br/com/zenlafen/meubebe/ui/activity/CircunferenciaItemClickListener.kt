package br.com.zenlafen.meubebe.ui.activity

import android.view.View
import android.widget.AdapterView

internal class CircunferenciaItemClickListener(val activity: CircunferenciaActivity) : AdapterView.OnItemClickListener {
    override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        // Opens the tapped record for editing; position indexes circunferencias in adapter order.
        activity.startAddActivity(activity.circunferencias[position])
    }
}
