/*
 * EditText that holds a date as text and edits it through a DatePickerDialog instead of the
 * keyboard. Each constructor runs init, which makes the view its own click listener and fills in
 * the current date. A click clears focus from the registered views, hides the keyboard and opens
 * the dialog at the date split from the text or at dataCalendar. onDateSet stores the pick in
 * dataCalendar and rewrites the text, and getCalendarDate and getDataUS parse the text back
 * through DateUtils.
 */
package br.com.zenlafen.meubebe.ui.component

import android.app.Activity
import android.app.DatePickerDialog
import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.ContextThemeWrapper
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.DatePicker
import androidx.appcompat.widget.AppCompatEditText
import app.util.DateUtils
import com.crashlytics.android.Crashlytics
import java.util.Calendar
import java.util.TimeZone

class MeuBebeDatePicker : AppCompatEditText, DatePickerDialog.OnDateSetListener, View.OnClickListener
{
    // Must be set by the owner for hideKeyboard to act, and while it is null the keyboard is left
    // as is.
    var activity: Activity? = null

    // Holds the last picked date, and the dialog starts from it when the text is empty or is not
    // three numbers.
    private val dataCalendar = Calendar.getInstance(TimeZone.getDefault())
    // Filled by registerFocusView, and each of these views loses focus on every click before the
    // dialog opens.
    private val focusViews = ArrayList<View>()

    private fun hideKeyboard() {
        if (activity != null) {
            val inputManager = activity!!.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            val currentFocus = activity?.currentFocus
            if (currentFocus != null) {
                inputManager.hideSoftInputFromWindow(
                    currentFocus.windowToken, InputMethodManager.HIDE_NOT_ALWAYS
                )
            }
        }
    }

    constructor(context: Context) : super(context) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet) : super(
        context,
        attrs,
    ) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(
        context,
        attrs,
        defStyle,
    ) {
        init()
    }

    private fun init() {
        setOnClickListener(this)
        setText(DateUtils.currentDate())
    }

    private fun updateText() {
        val brDateFormat = DateUtils.getBrDateFormat()
        val date = brDateFormat.format(dataCalendar.getTime())
        setText(date)
    }

    fun registerFocusView(viewToBeAdded: View) {
        focusViews.add(viewToBeAdded)
    }

    fun getCalendarDate(): Calendar? {
        // Returns a new calendar, so dataCalendar is never changed by reading the date.
        if (TextUtils.isEmpty(getText())) {
            return null
        }
        val calendar = Calendar.getInstance(TimeZone.getDefault())
        calendar.setTime(DateUtils.parseDate(getText()!!.toString()))
        return calendar
    }

    // Kotlin callers read the two getters below as properties too.
    val dataUS: String
        // @JvmName keeps this getter from clashing on the JVM with the explicit getDataUS method,
        // which has the same signature.
        @JvmName("dataUSProperty") get() = getDataUS()
    val calendarDate: Calendar?
        @JvmName("calendarDateProperty") get() = getCalendarDate()

    // Returns "" for empty text. Otherwise the same text is reformatted as yyyy-MM-dd.
    fun getDataUS(): String {

        if (TextUtils.isEmpty(getText())) {
            return ""
        }
        // Stores the raw text as a Crashlytics key before parsing, so a failure on the next lines
        // is reported with the text that caused it.
        Crashlytics.setString("getDataUS1", "Data = " + getText()!!.toString())
        Crashlytics.setString("getDataUS2", "stringPTtoDate = " + DateUtils.parseDate(getText()!!.toString())!!)

        return DateUtils.getIsoDateFormat().format(DateUtils.parseDate(getText()!!.toString()))
    }


    override fun onClick(v: View) {
        for (focusView in focusViews) {
            focusView.clearFocus()
        }
        hideKeyboard()
        val
                // Every dialog opened below is created with this Holo light dialog wrapper rather
                // than with the view's own context.
                wrapper: Context = ContextThemeWrapper(getContext(), android.R.style.Theme_Holo_Light_Dialog)
        if (TextUtils.isEmpty(getText())) {
            DatePickerDialog(
                wrapper,
                this,
                dataCalendar.get(Calendar.YEAR),
                dataCalendar.get(Calendar.MONTH),
                dataCalendar.get(Calendar.DAY_OF_MONTH),
            ).show()
        } else {
            val dataParts = this.getText()!!.toString().split("/".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
            // Parts [d, m, y] open the dialog at year y, month m - 1 (DatePicker months are
            // 0-based) and day d. A non-numeric part falls back to dataCalendar below.
            if (dataParts.size == 3 && dataParts.all { it.toIntOrNull() != null }) {
                DatePickerDialog(
                    wrapper,
                    this,
                    Integer.valueOf(dataParts[2]),
                    Integer.valueOf(dataParts[1]) - 1,
                    Integer.valueOf(dataParts[0]),
                ).show()
            } else {
                DatePickerDialog(
                    wrapper,
                    this,
                    dataCalendar.get(Calendar.YEAR),
                    dataCalendar.get(Calendar.MONTH),
                    dataCalendar.get(Calendar.DAY_OF_MONTH),
                ).show()
            }
        }
    }

    override fun onDateSet(view: DatePicker, year: Int, monthOfYear: Int, dayOfMonth: Int) {
        // The picker gives a 0-based month, matching Calendar.MONTH, so it is stored without
        // adjustment before updateText writes the date back.
        dataCalendar.set(Calendar.YEAR, year)
        dataCalendar.set(Calendar.MONTH, monthOfYear)
        dataCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth)
        updateText()
    }
}
