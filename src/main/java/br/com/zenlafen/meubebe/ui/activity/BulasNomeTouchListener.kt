/*
 * Touch handler that makes the right compound drawable of the medicine name field act as a clear
 * button. It empties the field and the description, then resets the name through the activity.
 */
package br.com.zenlafen.meubebe.ui.activity

import android.view.MotionEvent
import android.view.View
import android.widget.AutoCompleteTextView
import android.widget.TextView
import app.generated.ViewIds

internal class BulasNomeTouchListener(private val activity: BulasActivity) : View.OnTouchListener {
    override fun onTouch(view: View?, event: MotionEvent): Boolean {
        // Only the finger lift is examined, so the clear runs once per tap and not on press or
        // drag.
        if (event.action == MotionEvent.ACTION_UP) {
            // event.x is relative to the view, so the hit zone is the last drawable-width pixels.
            // For example, a 300 px field with a 48 px icon clears when x >= 252.
            val touchX: Float = event.x
            // A tap on the right-hand drawable clears the field
            if (touchX >= activity.findViewById<AutoCompleteTextView>(ViewIds.nomeRemedioAutoComplete).width - activity.findViewById<AutoCompleteTextView>(
                    ViewIds.nomeRemedioAutoComplete
                ).compoundDrawables[2].bounds.width()
            ) {
                activity.findViewById<AutoCompleteTextView>(ViewIds.nomeRemedioAutoComplete).setText("")
                activity.findViewById<TextView>(ViewIds.descricaoTextView).text = ""
                activity.resetNomeRemedio(
                    activity.findViewById<AutoCompleteTextView>(
                        ViewIds.nomeRemedioAutoComplete
                    )
                )
            }
        }
        // Returning false leaves the event unconsumed, so the field still handles focus and cursor
        // placement itself.
        return false
    }
}
