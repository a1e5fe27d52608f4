/*
 * Holds one appointment record, works out when its reminder should fire, and flattens itself into
 * a Parcel. The nested child record is written inline through its own writeToParcel and read back
 * through CriancaParcelable.CREATOR. Because of this, the reads after the child line up only if
 * the child's reader consumes exactly what its writer produced. A presence int comes before the
 * child so that a null child survives the round trip.
 */
package br.com.zenlafen.meubebe.model

import android.annotation.SuppressLint
import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import app.util.AppPrefs
import app.util.DateUtils
import java.text.ParseException
import java.util.Calendar
import java.util.Date
import java.util.TimeZone

@SuppressLint("ParcelCreator")
class ConsultaParcelable(
        var id: Long = 0L,
        var data: String? = null,
        var hora: String? = null,
        var doutor: String? = null,
        var especialidade: String? = null,
        var hospital: String? = null,
        var endereco: String? = null,
        var idGoogleCalendar: Long = 0L,
        var gravarAgenda: Boolean = false,
        var crianca: CriancaParcelable? = CriancaParcelable(),
        var idMedico: Long = 0L
) : ZenlaFenModel(), Parcelable {

    /**
     * Builds the reminder from the year, month and day parsed from data plus the hour and minute
     * parsed from hora, then moves it earlier by the day count stored in preferences. For example,
     * a date on the 10th, hora 14:30 and a setting of "2" give the 8th at 14:30. Seconds and
     * milliseconds keep the current moment's values, because the five-field set leaves them
     * untouched. A ParseException returns the current time. Other exceptions propagate.
     */
    fun getDateTimeToAlarm(context: Context): Date {
        val alarmTime: Calendar = Calendar.getInstance(TimeZone.getDefault())
        try {
            val consultaDate: Calendar = Calendar.getInstance(TimeZone.getDefault())
            val consultaTime: Calendar = Calendar.getInstance(TimeZone.getDefault())

            consultaDate.time = DateUtils.parseDate(data)
            consultaTime.time = DateUtils.getHourFormat().parse(hora)

            alarmTime.set(
                    consultaDate[Calendar.YEAR],
                    consultaDate[Calendar.MONTH],
                    consultaDate[Calendar.DATE],
                    consultaTime[Calendar.HOUR_OF_DAY],
                    consultaTime[Calendar.MINUTE]
            )

            // Move the alarm back by the number of days configured in the preferences
            alarmTime.add(Calendar.DAY_OF_MONTH, AppPrefs(context).getListaDiasAntes()!!.toInt() * -1)
            return alarmTime.time
        } catch (e: ParseException) {
            return Date()
        }
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(id)
        parcel.writeString(data)
        parcel.writeString(hora)
        parcel.writeString(doutor)
        parcel.writeString(especialidade)
        parcel.writeString(hospital)
        parcel.writeString(endereco)
        parcel.writeLong(idGoogleCalendar)
        // The flag travels as the int 1 or 0 and is read back as != 0.
        parcel.writeInt(if (gravarAgenda) 1 else 0)
        // Writes 1 when a child follows. Writes 0 when the child is null, and then nothing else is
        // written for it.
        if (crianca != null) {
        parcel.writeInt(1)
        crianca!!.writeToParcel(parcel, 0)
            } else {
        parcel.writeInt(0)
        }
        parcel.writeLong(idMedico)
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<ConsultaParcelable> {
        override fun createFromParcel(parcel: Parcel): ConsultaParcelable {
            return ConsultaParcelable(
                    parcel.readLong(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readLong(),
                    parcel.readInt() != 0,
                    if (parcel.readInt() != 0)
                    {
                        // The presence int read just before decides whether the child's fields are
                        // consumed. After it, the next value read must be idMedico.
                        CriancaParcelable.CREATOR.createFromParcel(parcel)
                    } else {
                        null
                    },
                    parcel.readLong())
        }

        override fun newArray(size: Int): Array<ConsultaParcelable?> {
            return arrayOfNulls(size)
        }

    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ConsultaParcelable> = Creator()
    }

}
