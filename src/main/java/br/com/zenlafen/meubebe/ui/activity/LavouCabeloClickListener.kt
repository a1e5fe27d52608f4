/*
 * On click, flips the checked state of the Switch found by ViewIds.lavouCabeloSwitch; the cast
 * throws if that view is not a Switch.
 */
package br.com.zenlafen.meubebe.ui.activity

import android.view.View
import android.widget.Switch
import app.generated.ViewIds

internal class LavouCabeloClickListener(private val activity: BanhoAddActivity) : View.OnClickListener {

    override fun onClick(view: View) {
        (activity.findViewById<View>(ViewIds.lavouCabeloSwitch) as Switch).toggle()
    }
}
