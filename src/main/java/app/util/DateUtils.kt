/*
 * Parses, compares and formats dates held as "yyyy-MM-dd", "dd/MM/yyyy" and "HH:mm" strings, and
 * turns a birth date into an age in years, months and days, all through one companion object.
 * Shared SimpleDateFormat fields back most string helpers, while age and month arithmetic goes
 * through Joda-Time, with periodParts as the common step that splits two instants into year, month
 * and day counts. Failed parses are mostly caught and turned into null, 0, an empty string or the
 * current moment rather than thrown. The one-line functions at the end forward to the named
 * helpers, so changing a helper changes every name that forwards to it.
 */
package app.util

import android.content.Context
import android.text.TextUtils
import br.com.zenlafen.meubebe.R
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.GregorianCalendar
import java.util.Locale
import java.util.TimeZone
import org.joda.time.DateTime
import org.joda.time.Days

/**
 * Holds no state of its own; every helper lives in the companion.
 */
class DateUtils {

    /**
     * Plain holder filled by toAge from the years, months and days parts of periodParts; every
     * field starts at 0.
     */
    class Age {
        var years: Int = 0
        var months: Int = 0
        var days: Int = 0
    }

    /**
     * Named companion, so Java code sees it as DateUtils.DateHelper, and parseDateLenient reaches
     * getIsoDateFormat through that name.
     */
    companion object DateHelper {

        /** Callers reach this companion as DateUtils.helper, from Kotlin and Java. */
        @JvmField val helper: DateHelper = this

        /**
         * These four formatters are single instances shared by every call and exposed through the
         * getters below; they are lenient by default, so a day such as 32 rolls into the next
         * month instead of failing.
         */
        private val isoDateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
        private val timeFormat = SimpleDateFormat("HH:mm", Locale.getDefault())
        private val brDateFormat = SimpleDateFormat("dd/MM/yyyy", Locale.getDefault())
        /**
         * The pattern has no separator between day and hour; parseDateTime is the only helper that
         * uses it.
         */
        private val dateTimeFormat = SimpleDateFormat("yyyy-MM-ddHH:mm", Locale.getDefault())

        /**
         * dataParametro is parsed into dateFim and dataNascimento into dateInicio. A parse
         * failure is only printed, leaving that date null.
         */
        fun daysBetween(dataParametro: String?, dataNascimento: String?): Int {
            var dateFim: Date? = null
            var dateInicio: Date? = null
            try {
                // Fresh formatters per call, unlike the shared fields; if this first parse throws,
                // the second is skipped and both dates stay null.
                dateFim = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).parse(dataParametro)
                dateInicio = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).parse(dataNascimento)
            } catch (ex: Exception) {
                ex.printStackTrace()
            }

            // Joda turns a null Date passed to DateTime into the current instant, so an unparsed
            // date counts from now; the result is negative when dataNascimento falls after
            // dataParametro.
            val dias = Days.daysBetween(DateTime(dateInicio), DateTime(dateFim))
            return dias.days
        }

        /**
         * Returns whole months plus a fraction of the current month, or 0 when either date is
         * null or does not parse.
         */
        fun monthsBetween(dataParametro: String?, dataNascimento: String?): Float {
            var dias = 0f
            if (dataParametro != null && dataNascimento != null) {
                // A fixed clock time is appended to each date so this single date-and-time pattern
                // can parse it in the default zone.
                val formato = org.joda.time.format.DateTimeFormat.forPattern("yyyy-MM-dd HH:mm") //formato

                var dtFim: DateTime //ate
                var dtInicio: DateTime //de

                try {
                    // Both dates are parsed at 01:01 so they fall on the same clock time and the
                    // period counts whole days.
                    dtFim = formato.parseDateTime("$dataParametro 01:01")
                } catch (e: IllegalArgumentException) {
                    dtFim = try {
                        // Retried at 04:01 as a LocalDateTime, for a day where 01:01 cannot be
                        // parsed into the default zone; if this also fails the method returns 0.
                        formato.parseLocalDateTime("$dataParametro 04:01").toDateTime() //pra evitar DayOfMonth invalido
                    } catch (e2: IllegalArgumentException) {
                        return 0f
                    }
                }

                try {
                    dtInicio = formato.parseDateTime("$dataNascimento 01:01")
                } catch (e: IllegalArgumentException) {
                    dtInicio = try {
                        formato.parseLocalDateTime("$dataNascimento 04:01").toDateTime() //pra evitar DayOfMonth invalido
                    } catch (e2: IllegalArgumentException) {
                        return 0f
                    }
                }

                // e aqui vamos somar os dias / pelo proximo mes comparando com o dia do mes passado
                // se a crianca tem 1 mes e 18 dias, eles serao calculados entre as datas
                // xxxx-0x-dataNascimento ate xxxx-0(x+1)-dataNascimento

                val age: Array<Int>

                // age holds years, months and days from dtInicio to dtFim, in that order.
                age = periodParts(dtInicio, dtFim)

                // Leftover days become a fraction of the month that follows the last full month
                // counted from the birth day. Example: born on the 10th, reference 2 months and 15
                // days later, with 30 days between the 2-month and 3-month marks, gives 15 / 30 =
                // 0.5.
                if (age[2] > 0) {
                    dias = age[2].toFloat()
                    val dinicio = DateTime(dtInicio).plusMonths(age[1])
                    val dfim = DateTime(dtInicio).plusMonths(age[1] + 1)
                    val diff = Days.daysBetween(dinicio, dfim)
                    dias = dias / diff.days
                }
                // Whole months are years times 12 plus months, added after the fraction, so the
                // example above ends at 2.5 and a span with no leftover days stays a whole number.
                dias += (age[0] * 12 + age[1])
            }
            return dias
        }

        fun describeAgeSince(dataParametro: String?, dataNascimento: String?): String {
            // The fractional month count is floored, so 2.9 months reads as 2.
            val months = Math.floor(monthsBetween(dataParametro, dataNascimento).toDouble()).toInt()
            val sb = StringBuilder()
            // Under one full month the text falls back to daysBetween; 0 or negative days give "Ao
            // nascer".
            if (months == 0) {
                val difference = daysBetween(dataParametro, dataNascimento)
                if (difference > 0) {
                    sb.append(difference)
                    sb.append(if (difference == 1) " dia" else " dias")
                } else {
                    sb.append("Ao nascer")
                }

            } else if ( months < 12 ) {

                sb.append( months )
                sb.append( if (months == 1) " mês" else " meses" )

            } else {
                // From 12 months on the count splits into years and remaining months, e.g. 27
                // gives 2 and 3; a remainder of 0 leaves the month part out.
                val years = months / 12
                val remaining = months % 12
                sb.append(years)
                sb.append(if (years == 1) " ano" else " anos")
                if (remaining > 0) {
                    sb.append(" e ")
                    sb.append(remaining)
                    sb.append(if (remaining == 1) " mês" else " meses")
                }
            }
            return sb.toString()
        }

        /**
         * Starts from the current moment, so null or unparsable text returns now, and a parsed
         * date replaces only the day.
         */
        fun toCalendar(dataNascimento: String?): Calendar {
            var data = Calendar.getInstance(TimeZone.getDefault())

            dataNascimento.ifNotNull {
                data.apply {
                    isLenient = true
                    // parseDateLenient tries yyyy-MM-dd, then dd/MM/yyyy; when both fail the time
                    // stays at now, and the hour of day is then set to 12 either way, leaving
                    // minutes and seconds as they were.
                    parseDateLenient(dataNascimento)?.let { time = it }
                    set(Calendar.HOUR_OF_DAY, 12)
                }
            }

            return data
        }

        /**
         * Age runs from dataNascimento to the current moment via diffParts, whose array order is
         * years, months, days.
         */
        fun toAge(dataNascimento: String?): Age {
            val ageArr = diffParts(dataNascimento)
            return Age().apply {
                days = ageArr[2]
                years = ageArr[0]
                months = ageArr[1]
            }
        }

        /**
         * Same parse-with-retry as monthsBetween, but a date that never parses becomes now, giving
         * 0 years, 0 months and 0 days against the end instant taken right after.
         */
        private fun diffParts(dataNascimento: String?): Array<Int> {
            val formato = org.joda.time.format.DateTimeFormat.forPattern("yyyy-MM-dd HH:mm") //formato
            var dtInicio: DateTime //de
            val dtFim: DateTime //ate
            try {
                dtInicio = formato.parseDateTime("$dataNascimento 01:01")
            } catch (e: IllegalArgumentException) {
                dtInicio = try {
                    formato.parseLocalDateTime("$dataNascimento 04:01").toDateTime() //pra evitar DayOfMonth invalido
                } catch (e2: IllegalArgumentException) {
                    DateTime()
                }
            }

            dtFim = DateTime()
            return periodParts(dtInicio, dtFim)
        }

        /**
         * PeriodType.yearMonthDay folds weeks into days and drops anything below a day, so 40 days
         * from the first of a 31-day month comes out as 1 month and 9 days.
         */
        fun periodParts(dataInicio: DateTime, dataFim: DateTime): Array<Int> {
            val age = org.joda.time.Period(dataInicio, dataFim, org.joda.time.PeriodType.yearMonthDay())
            return arrayOf(age.years, age.months, age.days)
        }

        /**
         * Null or empty text returns null before parsing; text the ISO pattern rejects returns
         * null through the caught ParseException.
         */
        fun weekDayOf(dataFormatoString: String?, abbr: Boolean): String? {
            try {
                if (TextUtils.isEmpty(dataFormatoString)) {
                    return null
                }
                val date = isoDateFormat.parse(dataFormatoString!!)
                val calendar = GregorianCalendar()
                calendar.time = date
                // Calendar.DAY_OF_WEEK yields the SUNDAY to SATURDAY constants that weekDayName
                // maps to a full or three-letter name.
                return weekDayName(calendar.get(Calendar.DAY_OF_WEEK), abbr)
            } catch (e: ParseException) {
            }

            return null
        }

        /**
         * Only the seven Calendar weekday constants match; any other number gives null.
         */
        private fun weekDayName(num: Int, abbr: Boolean): String? {
            when (num) {
                Calendar.SUNDAY -> return if (abbr) "DOM" else "Domingo"
                Calendar.MONDAY -> return if (abbr) "SEG" else "Segunda-feira"
                Calendar.TUESDAY -> return if (abbr) "TER" else "Terça-feira"
                Calendar.WEDNESDAY -> return if (abbr) "QUA" else "Quarta-feira"
                Calendar.THURSDAY -> return if (abbr) "QUI" else "Quinta-feira"
                Calendar.FRIDAY -> return if (abbr) "SEX" else "Sexta-feira"
                Calendar.SATURDAY -> return if (abbr) "SÁB" else "Sábado"
                else -> return null
            }

        }

        /**
         * Same parse path as weekDayOf, but maps the month instead of the weekday.
         */
        fun monthNameOf(dataFormatoString: String?, abbr: Boolean): String? {
            try {
                if (TextUtils.isEmpty(dataFormatoString)) {
                    return null
                }
                val date = isoDateFormat.parse(dataFormatoString!!)
                val calendar = GregorianCalendar()
                calendar.time = date
                // Calendar.MONTH is zero-based, which matches the Calendar.JANUARY to DECEMBER
                // constants monthName is keyed on.
                return monthName(calendar.get(Calendar.MONTH), abbr)
            } catch (e: ParseException) {
            }

            return null
        }

        /**
         * Same as monthNameOf with abbr fixed to true.
         */
        fun shortMonthOf(dataFormatoString: String?): String? {
            try {
                if (TextUtils.isEmpty(dataFormatoString)) {
                    return null
                }
                val date = isoDateFormat.parse(dataFormatoString!!)
                val calendar = GregorianCalendar()
                calendar.time = date
                return monthName(calendar.get(Calendar.MONTH), true)
            } catch (e: ParseException) {
            }

            return null
        }

        fun dayOfMonth(dataFormatoString: String?): String? {
            try {
                if (TextUtils.isEmpty(dataFormatoString)) {
                    return null
                }
                val date = isoDateFormat.parse(dataFormatoString!!)
                val calendar = GregorianCalendar()
                calendar.time = date
                // Gives the day without a leading zero, so a "09" day in the input comes back as
                // "9".
                return calendar.get(Calendar.DAY_OF_MONTH).toString() + ""
            } catch (e: ParseException) {
            }

            return null
        }

        /**
         * Year as text from the ISO-parsed date; null or empty input returns null.
         */
        fun yearOf(dataFormatoString: String?): String? {
            try {
                if (TextUtils.isEmpty(dataFormatoString)) {
                    return null
                }
                val date = isoDateFormat.parse(dataFormatoString!!)
                val calendar = GregorianCalendar()
                calendar.time = date
                return calendar.get(Calendar.YEAR).toString()
            } catch (e: ParseException) {
            }

            return null
        }

        // Formats the normalized period as hours and minutes, e.g. "2 h 15 min"
        fun formatPeriod( period: org.joda.time.Period ): String {
            // normalizedStandard carries overflow upward, so 90 minutes becomes 1 h 30 min, and
            // withMillis(0) clears milliseconds; seconds stay in the period but the formatter
            // below never prints them.
            val pb = period.normalizedStandard().withMillis( 0 )
            val code = org.joda.time.format.PeriodFormatterBuilder()
                            .appendHours()
                            .appendSuffix( " h " ).appendMinutes()
                            .appendSuffix( " min " )
                            .toFormatter()
            return pb.toString( code )
        }

        /**
         * These getters hand out the shared instances, so a caller that changes a pattern, zone or
         * leniency changes it for every helper here.
         */
        fun getBrDateFormat(): SimpleDateFormat {
            return brDateFormat
        }

        fun getIsoDateFormat(): SimpleDateFormat {
            return isoDateFormat
        }

        fun getTimeFormat(): SimpleDateFormat {
            return timeFormat
        }

        /**
         * Current moment as dd/MM/yyyy; currentIsoDate and currentTime give the yyyy-MM-dd and
         * HH:mm forms.
         */
        fun currentDate(): String {
            return brDateFormat.format(Date())
        }

        fun currentIsoDate(): String {
            return isoDateFormat.format(Date())
        }

        fun currentTime(): String {
            return timeFormat.format(Date())
        }

        /**
         * Only today or yesterday in the default zone get a label, each padded with spaces so it
         * sits between other text; any other day gives an empty string.
         */
        fun relativeDayLabel(dataFormatoString: String): String {
            val dataRegistro = Calendar.getInstance(TimeZone.getDefault())
            // Text neither pattern accepts makes parseDateLenient return null, and the !! then
            // throws, so callers must pass ISO or dd/MM/yyyy text.
            dataRegistro.time = parseDateLenient(dataFormatoString)!!
            val hoje = Calendar.getInstance(TimeZone.getDefault())
            val ontem = Calendar.getInstance(TimeZone.getDefault())
            // Yesterday is found by stepping back one calendar day, and ERA, YEAR and DAY_OF_YEAR
            // are all compared, so the first day of a year still matches the last day of the
            // previous year.
            ontem.add(Calendar.DATE, -1)

            if (hoje.get(Calendar.ERA) == dataRegistro.get(Calendar.ERA) &&
                    hoje.get(Calendar.YEAR) == dataRegistro.get(Calendar.YEAR) &&
                    hoje.get(Calendar.DAY_OF_YEAR) == dataRegistro.get(Calendar.DAY_OF_YEAR)) {
                return " hoje às "
            } else if (ontem.get(Calendar.ERA) == dataRegistro.get(Calendar.ERA) &&
                    ontem.get(Calendar.YEAR) == dataRegistro.get(Calendar.YEAR) &&
                    ontem.get(Calendar.DAY_OF_YEAR) == dataRegistro.get(Calendar.DAY_OF_YEAR)) {
                return " ontem às "
            }
            return ""
        }

        /**
         * Builds text such as "1 ano, 2 meses e 3 dias" from the span since dataNascimento; zero
         * parts are left out and an all-zero span reads "Nasceu hoje".
         */
        fun formatAge(dataNascimento: String?): String {

            val age = diffParts(dataNascimento)

            var formatted = ""
            if (age[0] > 0) {
                formatted += "" + age[0] + (if (age[0] == 1) " ano" else " anos")
            }

            if (age[1] > 0) {
                // The separator depends on what follows: ", " when years come before and days come
                // after, " e " when months are the last part after years, nothing when months come
                // first.
                formatted += (if (age[0] > 0) if (age[2] > 0) ", " else " e " else "") +
                        age[1] +
                        if (age[1] == 1) " mês" else " meses"
            }

            if (age[2] > 0) {
                formatted += (if (age[0] > 0 || age[1] > 0) " e " else "") +
                        age[2] +
                        if (age[2] == 1) " dia " else " dias "
            } else if (age[0] == 0 && age[1] == 0) {
                formatted = "Nasceu hoje"
            }

            // The trim removes the trailing space that the day suffixes carry.
            return formatted.trim { it <= ' ' }
        }

        /**
         * Gives the abbreviated month, a comma and the year; yearOf parses the same string a
         * second time.
         */
        fun formatMonthYear(dataFormatoString: String?): String? {
            try {
                if (android.text.TextUtils.isEmpty(dataFormatoString)) {
                    return null
                }
                val date = isoDateFormat.parse(dataFormatoString)
                val calendar = GregorianCalendar()
                calendar.time = date
                return monthName(calendar.get(Calendar.MONTH), true) + ", " + yearOf(dataFormatoString)
            } catch (e: ParseException) {
            }

            return null
        }

        /**
         * Private overload keyed on the zero-based Calendar month constants; any other number
         * gives null.
         */
        private fun monthName(num: Int, abbr: Boolean): String? {
            when (num) {
                Calendar.JANUARY -> return if (abbr) "JAN" else "Janeiro"
                Calendar.FEBRUARY -> return if (abbr) "FEV" else "Fevereiro"
                Calendar.MARCH -> return if (abbr) "MAR" else "Março"
                Calendar.APRIL -> return if (abbr) "ABR" else "Abril"
                Calendar.MAY -> return if (abbr) "MAI" else "Maio"
                Calendar.JUNE -> return if (abbr) "JUN" else "Junho"
                Calendar.JULY -> return if (abbr) "JUL" else "Julho"
                Calendar.AUGUST -> return if (abbr) "AGO" else "Agosto"
                Calendar.SEPTEMBER -> return if (abbr) "SET" else "Setembro"
                Calendar.OCTOBER -> return if (abbr) "OUT" else "Outubro"
                Calendar.NOVEMBER -> return if (abbr) "NOV" else "Novembro"
                Calendar.DECEMBER -> return if (abbr) "DEZ" else "Dezembro"
                else -> return null
            }

        }

        /**
         * Compares only year, month and day, one field at a time, so two moments on the same day
         * give false whatever their clock times; each field is read in its Calendar's own zone.
         */
        fun isBeforeDate(d1: Calendar, d2: Calendar): Boolean {
            return when {
                d1.get(Calendar.YEAR) != d2.get(Calendar.YEAR) -> d1.get(Calendar.YEAR) < d2.get(Calendar.YEAR)
                d1.get(Calendar.MONTH) != d2.get(Calendar.MONTH) -> d1.get(Calendar.MONTH) < d2.get(Calendar.MONTH)
                d1.get(Calendar.DAY_OF_MONTH) != d2.get(Calendar.DAY_OF_MONTH) -> d1.get(Calendar.DAY_OF_MONTH) < d2.get(Calendar.DAY_OF_MONTH)
                else -> false
            }
        }

        /**
         * Extends the day comparison to hour and minute and ignores seconds, so 10:30:59 against
         * 10:30:01 gives false.
         */
        fun isBefore(d1: Calendar, d2: Calendar): Boolean {
            return when {
                d1.get(Calendar.YEAR) != d2.get(Calendar.YEAR) -> d1.get(Calendar.YEAR) < d2.get(Calendar.YEAR)
                d1.get(Calendar.MONTH) != d2.get(Calendar.MONTH) -> d1.get(Calendar.MONTH) < d2.get(Calendar.MONTH)
                d1.get(Calendar.DAY_OF_MONTH) != d2.get(Calendar.DAY_OF_MONTH) -> d1.get(Calendar.DAY_OF_MONTH) < d2.get(Calendar.DAY_OF_MONTH)
                d1.get(Calendar.HOUR_OF_DAY) != d2.get(Calendar.HOUR_OF_DAY) -> d1.get(Calendar.HOUR_OF_DAY) < d2.get(Calendar.HOUR_OF_DAY)
                else -> d1.get(Calendar.MINUTE) < d2.get(Calendar.MINUTE)
            }
        }

        /**
         * Tries dd/MM/yyyy first, then parseDateLenient, which tries ISO before dd/MM/yyyy again;
         * null comes back only when both patterns fail.
         */
        fun parseDate(dataFormatoString: String?): Date? {
            return try {
                brDateFormat.parse(dataFormatoString)
            } catch (ex: ParseException) {
                parseDateLenient(dataFormatoString)
            }

        }

        /**
         * ISO first, then dd/MM/yyyy; returns null only when neither pattern matches.
         */
        fun parseDateLenient(dataFormatoString: String?): Date? {
            return try {
                // Goes through the getter, which returns the same shared isoDateFormat field.
                DateUtils.DateHelper.getIsoDateFormat().parse(dataFormatoString)
            } catch (ex: ParseException) {
                try {
                    brDateFormat.parse(dataFormatoString)
                } catch (e: ParseException) {
                    null
                }

            }

        }

        /**
         * Expects text matching dateTimeFormat; on failure the stack trace is printed and null is
         * returned.
         */
        fun parseDateTime(dataHoraFormatoString: String): Date? {
            return try {
                dateTimeFormat.parse(dataHoraFormatoString)
            } catch (e: ParseException) {
                e.printStackTrace()
                null
            }

        }

        /**
         * Formats with the shared dd/MM/yyyy instance; formatIsoDate below is the yyyy-MM-dd
         * counterpart.
         */
        fun formatBrDate(date: Date?): String {
            return brDateFormat.format(date)
        }

        fun formatIsoDate(date: Date?): String {
            return isoDateFormat.format(date)
        }

        /**
         * Takes year, month and day from the date text and hour and minute from the HH:mm text,
         * keeping the current seconds and milliseconds; any failure, including a null from either
         * parser tripping !!, returns the current moment.
         */
        fun combineDateAndTime(dataFormatoString: String?, horaFormatoString: String?): Calendar {
            val time = Calendar.getInstance(TimeZone.getDefault())
            try {
                val dataRegistro = Calendar.getInstance(TimeZone.getDefault())
                dataRegistro.time = parseDateLenient(dataFormatoString)!!
                val horaRegistro = Calendar.getInstance(TimeZone.getDefault())
                horaRegistro.time = parseTime(horaFormatoString)!!
                time.set(Calendar.YEAR, dataRegistro.get(Calendar.YEAR))
                time.set(Calendar.MONTH, dataRegistro.get(Calendar.MONTH))
                time.set(Calendar.DAY_OF_MONTH, dataRegistro.get(Calendar.DAY_OF_MONTH))
                time.set(Calendar.HOUR_OF_DAY, horaRegistro.get(Calendar.HOUR_OF_DAY))
                time.set(Calendar.MINUTE, horaRegistro.get(Calendar.MINUTE))
                return time
            } catch (e: Exception) {
                return Calendar.getInstance(TimeZone.getDefault())
            }

        }

        /**
         * Same as combineDateAndTime except the date goes through parseDate, which tries
         * dd/MM/yyyy before ISO.
         */
        fun combineDateAndTimeLenient(dataFormatoString: String?, horaFormatoString: String?): Calendar {
            val time = Calendar.getInstance(TimeZone.getDefault())
            try {
                val dataRegistro = Calendar.getInstance(TimeZone.getDefault())
                dataRegistro.time = parseDate(dataFormatoString)!!
                val horaRegistro = Calendar.getInstance(TimeZone.getDefault())
                horaRegistro.time = parseTime(horaFormatoString)!!
                time.set(Calendar.YEAR, dataRegistro.get(Calendar.YEAR))
                time.set(Calendar.MONTH, dataRegistro.get(Calendar.MONTH))
                time.set(Calendar.DAY_OF_MONTH, dataRegistro.get(Calendar.DAY_OF_MONTH))
                time.set(Calendar.HOUR_OF_DAY, horaRegistro.get(Calendar.HOUR_OF_DAY))
                time.set(Calendar.MINUTE, horaRegistro.get(Calendar.MINUTE))
                return time
            } catch (e: Exception) {
                return Calendar.getInstance(TimeZone.getDefault())
            }

        }

        /**
         * Shared HH:mm parser used by both combine methods; prints the stack trace and returns
         * null on failure.
         */
        private fun parseTime(horaFormatoString: String?): Date? {
            return try {
                timeFormat.parse(horaFormatoString)
            } catch (e: ParseException) {
                e.printStackTrace()
                null
            }

        }

        /**
         * Prints only hour and minute; an exception is printed and null is returned.
         */
        fun formatTime(hora: Calendar): String? {
            try {
                return timeFormat.format(hora.time)
            } catch (e: Exception) {
                e.printStackTrace()
            }

            return null
        }

        /**
         * Rearranges yyyy-MM-dd into dd/MM/yyyy by position with no parsing: characters from 8 on,
         * 5 to 6, then 0 to 3; non-empty text shorter than 8 characters makes substring throw.
         */
        fun toBrDate(dataNascimento: String?): String {
            if (dataNascimento == null || dataNascimento.isEmpty()) {
                return ""
            }
            return dataNascimento.substring(8) + "/" +
                    dataNascimento.substring(5, 7) + "/" +
                    dataNascimento.substring(0, 4)
        }

        //Valida a data do evento com relação a data atual e a data de nascimento do bebê.
        fun validateEventDate(dataNascimento: String,
                              dataInformada: String,
                              horaInformada: String,
                              context: Context): String? {
            // The future check runs first, so an event that is both in the future and before birth
            // gets only the future-date message from R.string.
            val hoje = Date()
            // The date and time are joined with a space before parsing; a null result skips both
            // checks and the method returns null.
            val dataEvento = parseDateTime(dataInformada + " " + horaInformada)
            // Neither accepted pattern carries a time, so the birth date is compared at the start
            // of its day in the default zone.
            val nascimentoBebe = parseDateLenient(dataNascimento)
            if (dataEvento != null && dataEvento.after(hoje)) {
                return context.getString(R.string.data_futura_mamada_fralda_troninho)
            } else if (dataEvento != null && nascimentoBebe != null && dataEvento.before(nascimentoBebe)) {
                return context.getString(R.string.data_antes_nascimento)
            }
            return null
        }

        /**
         * Both times parse onto the same reference day, so the result is negative when time2 is
         * earlier, e.g. 23:50 to 00:10 gives -85200; any failure gives 0.
         */
        fun secondsBetweenTimes(time1: String?, time2: String?): Long {
            try {
                val sdf = SimpleDateFormat("HH:mm", Locale.getDefault())
                val calInicial = Calendar.getInstance()
                val calFinal = Calendar.getInstance()
                calInicial.time = sdf.parse(time1)
                calFinal.time = sdf.parse(time2)
                val diff = (calFinal.timeInMillis - calInicial.timeInMillis) / 1000
                return diff
            } catch (e: Exception) {
                return 0
            }

        }

        // The names the callers use for the formatters above.
        fun formatDate(date: Date?): String = formatIsoDate(date)
        /**
         * formatDate is overloaded: a Date goes to yyyy-MM-dd text, while a String is rearranged
         * into dd/MM/yyyy by toBrDate.
         */
        fun formatDate(data: String?): String = toBrDate(data)
        fun format(data: String?): String = toBrDate(data)
        fun toDisplayDate(data: String?): String = toBrDate(data)
        fun formatDay(data: String?): String? = dayOfMonth(data)
        fun dayOf(data: String?): String? = dayOfMonth(data)
        fun dayOfDate(data: String?): String? = dayOfMonth(data)
        fun formatMonth(data: String?, abbr: Boolean): String? = monthNameOf(data, abbr)
        fun monthOfYear(data: String?, abbr: Boolean): String? = monthNameOf(data, abbr)
        /**
         * Public overload beside the private monthName(Int, Boolean); a String argument selects
         * this one.
         */
        fun monthName(data: String?, abbr: Boolean): String? = monthNameOf(data, abbr)
        fun monthOf(data: String?): String? = shortMonthOf(data)
        fun formatYear(data: String?): String? = yearOf(data)
        fun getYear(data: String?): String? = yearOf(data)
        fun year(data: String?): String? = yearOf(data)
        fun formatWeekday(data: String?, abbr: Boolean): String? = weekDayOf(data, abbr)
        fun formatDayOfWeek(data: String?, abbr: Boolean): String? = weekDayOf(data, abbr)
        fun dayOfWeek(data: String?, abbr: Boolean): String? = weekDayOf(data, abbr)
        fun weekday(data: String?, abbr: Boolean): String? = weekDayOf(data, abbr)
        fun weekdayName(data: String?, abbr: Boolean): String? = weekDayOf(data, abbr)
        fun monthYear(data: String?): String? = formatMonthYear(data)
        fun monthYearLabel(data: String?): String? = formatMonthYear(data)
        fun formatKey(data: String?): String? = formatMonthYear(data)
        fun combineDateTime(data: String?, hora: String?): Calendar = combineDateAndTime(data, hora)
        fun getCalendar(data: String?, hora: String?): Calendar = combineDateAndTime(data, hora)
        /**
         * This two-argument parseDateTime returns a Calendar, unlike the one-argument
         * parseDateTime above that returns a Date?.
         */
        fun parseDateTime(data: String?, hora: String?): Calendar = combineDateAndTime(data, hora)
        fun getHourFormat(): SimpleDateFormat = getTimeFormat()
        fun getDate(): String = currentIsoDate()
        /**
         * Gives the same date-only text as getDate.
         */
        fun getDateTime(): String = currentIsoDate()
        fun getTime(): String = currentTime()
        fun getCurrentDate(): String = currentDate()
    }

}
