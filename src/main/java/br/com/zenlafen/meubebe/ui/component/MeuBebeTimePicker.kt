/*
 * EditText holding a 24-hour time that is edited through a TimePickerDialog. Each constructor
 * calls init, which makes the view its own click listener and shows the current time. A click
 * clears focus from the registered views, hides the keyboard and opens the dialog at the time
 * split from the text or kept in horaCalendar. onTimeSet writes the pick back to horaCalendar and
 * to the text.
 */
package br.com.zenlafen.meubebe.ui.component

import android.app.Activity
import android.app.TimePickerDialog
import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.ContextThemeWrapper
import android.view.View
import android.widget.TimePicker
import androidx.appcompat.widget.AppCompatEditText
import app.util.ifNotNull
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import java.util.TimeZone

class MeuBebeTimePicker : AppCompatEditText, TimePickerDialog.OnTimeSetListener, View.OnClickListener
{
    var activity: Activity? = null

    private val horaCalendar = Calendar.getInstance(TimeZone.getDefault())
    // Used for the initial text and for every update, so the text it writes has the colon form
    // that onClick splits on.
    private val timeFormat = SimpleDateFormat("HH:mm", Locale.getDefault())
    private val focusViews = ArrayList<View>()

    private fun hideKeyboard() {
        activity.ifNotNull(KeyboardHider::hideKeyboard)
    }

    constructor(context: Context) : super(context) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(context, attrs, defStyle) {
        init()
    }

    private fun init() {
        setOnClickListener(this)
        setText(timeFormat.format(horaCalendar.time))
    }

    private fun updateText() {
        setText(timeFormat.format(horaCalendar.time))
    }

    fun registerFocusView(viewToBeAdded: View) {
        focusViews.add(viewToBeAdded)
    }


    override fun onClick(v: View) {
        for (focusView in focusViews) {
            focusView.clearFocus()
        }
        hideKeyboard()
        val wrapper = ContextThemeWrapper(context, android.R.style.Theme_Holo_Light_Dialog)
        if (TextUtils.isEmpty(getText())) {
            TimePickerDialog(
                wrapper,
                this,
                horaCalendar.get(Calendar.HOUR_OF_DAY),
                horaCalendar.get(Calendar.MINUTE),
                true,
            ).show()
        } else {
            // Expects "H:M", so "09:30" opens at hour 9 and minute 30. A missing or non-numeric
            // part falls back to the stored time.
            val horaParts = this.getText()!!.toString().split(":".toRegex()).dropLastWhile { it.isEmpty() }
                    .toTypedArray()
            val hora = horaParts.getOrNull(0)?.toIntOrNull() ?: horaCalendar.get(Calendar.HOUR_OF_DAY)
            val minuto = horaParts.getOrNull(1)?.toIntOrNull() ?: horaCalendar.get(Calendar.MINUTE)
            // true selects 24-hour mode, matching the HH:mm text format.
            TimePickerDialog(wrapper, this, hora, minuto, true).show()
        }
    }

    override fun onTimeSet(view: TimePicker, hourOfDay: Int, minute: Int) {
        // Only hour and minute change, so the date fields of horaCalendar keep the day the view
        // was created.
        horaCalendar[Calendar.HOUR_OF_DAY] = hourOfDay
        horaCalendar[Calendar.MINUTE] = minute
        updateText()
    }
}
