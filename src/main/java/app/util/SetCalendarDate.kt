package app.util

import java.util.Calendar
import java.util.TimeZone

import kotlin.jvm.internal.Ref

// Copies the day, month and year parsed from dateString into the referenced calendar;
// if parsing fails, the reference is reset to the current date and time.
internal class SetCalendarDate(
    private val dateString: String,
    private val calendarRef: Ref.ObjectRef<Calendar>
) : (String) -> Unit {

    /**
     * The argument is ignored; the constructor's dateString is parsed.
     */
    override fun invoke(it: String) {
        try {
            val objData = Calendar.getInstance(TimeZone.getDefault())
            objData.time = DateUtils.helper.parseDate(dateString)
            // Only the date changes; the referenced calendar keeps its time of day.
            calendarRef.element.set(
                objData[Calendar.YEAR],
                objData[Calendar.MONTH],
                objData[Calendar.DAY_OF_MONTH]
            )
        } catch (e: Exception) {
            // A new instance replaces the reference, so earlier holders of the old calendar see no
            // change.
            calendarRef.element = Calendar.getInstance(TimeZone.getDefault())
        }
    }
}
