/*
 * Works out the next medicine reminder for a child and passes at most one timestamp to
 * AlarmScheduler. It first splits the stored hour and weekday strings into the medicine's own
 * lists. It then picks a branch from the continuo flag or from tipoDias 1, 2 or 3. Each branch
 * builds dose times from aPartirDe and horaInicial, stepping by hoursInterval, and logs them
 * through AnalyticsTracker. It then schedules the first time later than the current minute.
 */
package br.com.zenlafen.meubebe.ui.service.alarm

import android.content.Context
import android.text.TextUtils
import br.com.zenlafen.meubebe.model.CriancaParcelable
import br.com.zenlafen.meubebe.model.RemedioParcelable
import br.com.zenlafen.meubebe.model.TipoDiasSemana
import br.com.zenlafen.meubebe.ui.service.AlarmScheduler
import app.util.AnalyticsTracker
import app.util.DateUtils
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import java.util.TimeZone

/**
 * hoursInterval is the gap in hours between doses. It is a divisor in 24 / hoursInterval and the
 * step of the continuous loop, so it must be positive.
 */
class MedicineAlarmScheduler(private val hoursInterval: Int, private val context: Context) {

    //<editor-fold desc="ALARM CONCLUIR REMEDIO">
    fun scheduleAlarms(remedio: RemedioParcelable, crianca: CriancaParcelable) {

        val agora: Calendar = Calendar.getInstance(TimeZone.getDefault())
        // Seconds become 59 while candidates get second 0. A dose in the current minute therefore
        // counts as past: at 10:00:12, agora is 10:00:59, so 10:00:00 is skipped.
        agora.set(Calendar.SECOND, 59)

        var definiuAlarme = false

        // Cria lista de horas
        if (!TextUtils.isEmpty(remedio.horasLista)) {
            // Splits on SEPARATOR as a regex and drops trailing empty pieces. The pieces are
            // appended, so a second call on the same object adds the hours again.
            val horas = remedio.horasLista!!.split(RemedioParcelable.SEPARATOR.toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
            remedio.horas.addAll(horas)
        }

        //Cria lista de dias específicos
        if (!TextUtils.isEmpty(remedio.diasSemanaLista)) {
            val dias = remedio.diasSemanaLista!!.split(RemedioParcelable.SEPARATOR.toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
            for (diaStr in dias) {
                // Each token maps to a weekday through TipoDiasSemana.get. diasEspecificos must
                // already be non-null whenever diasSemanaLista has text.
                remedio.diasEspecificos!!.add(TipoDiasSemana.get(diaStr))
            }
        }


        if (remedio.continuo) {
            // Pega a do Dia a Partir de e a hora inicio
            val cal = DateUtils.helper.getCalendar(remedio.aPartirDe, remedio.horaInicial)
            cal.set(Calendar.SECOND, 0)

            // Steps forward until the first dose after now. Start 08:00, interval 8, now 15:30:
            // 08:00 is not later, 16:00 is, so 16:00 is scheduled. A start in the future is
            // scheduled as is.
            while (!definiuAlarme) {
                if (cal.timeInMillis <= agora.timeInMillis) {
                    cal.add(Calendar.HOUR_OF_DAY, hoursInterval)
                    val sdf = SimpleDateFormat("dd/MM/yyyy HH:mm z", Locale.getDefault())
                    AnalyticsTracker.logMessage("Alarme calculado: " + sdf.format(cal.timeInMillis))
                } else {
                    // Seta o alarme, pois o horário é posterior ao atual...
                    val sdf = SimpleDateFormat("dd/MM/yyyy HH:mm z", Locale.getDefault())
                    AnalyticsTracker.logMessage("Alarme: " + sdf.format(cal.timeInMillis))

                    // A null child id throws here.
                    AlarmScheduler.getInstance(context).scheduleRemedioAlarm(cal.timeInMillis, crianca.id!!, remedio.id, context)
                    definiuAlarme = true
                }
            }
        } else if (remedio.tipoDias == 1) {
            // Pega a do Dia a Partir de e a hora inicio
            val calend = DateUtils.helper.getCalendar(remedio.aPartirDe, remedio.horaInicial)
            calend.set(Calendar.SECOND, 0)

            val alarmes = ArrayList<Long>()

            // Seta os alarmes
            val qtdAlarmes = 24 / hoursInterval * remedio.quantidadeDias
            // Integer division drops the remainder. Interval 8 over 3 days gives 24/8*3 = 9 doses.
            // Interval 5 gives 4 per day, not 4.8.
            for (ii in 0 until qtdAlarmes) {
                alarmes.add(calend.timeInMillis)

                // Logando os alarmes a serem configurados
                AnalyticsTracker.logMessage("Alarme: " + SimpleDateFormat("dd/MM/yyyy HH:mm z", Locale.getDefault()).format(calend.timeInMillis))

                calend.add(Calendar.HOUR_OF_DAY, hoursInterval)
            }

            // Logando os alarmes a serem configurados
            alarmes.sort()
            var str: String = ""
            for (millis in alarmes) {
                str += "\n" + SimpleDateFormat("dd/MM/yyyy HH:mm z", Locale.getDefault()).format(millis)
            }
            AnalyticsTracker.logMessage("Alarmes: $str")
            // Definindo alarme
            for (i in alarmes.indices) {
                // Because the list is sorted, the first entry after agora is the earliest upcoming
                // dose. If the whole course is past, nothing is scheduled.
                if (alarmes[i] > agora.timeInMillis) {
                    AlarmScheduler.getInstance(context).scheduleRemedioAlarm(alarmes[i], crianca.id!!, remedio.id, context)
                    break
                }
            }
        } else if (remedio.tipoDias == 2) {
            // Pega a do Dia a Partir de e a hora inicio
            val calInicio: Calendar = DateUtils.helper.getCalendar(remedio.aPartirDe, remedio.horaInicial)
            calInicio.set(Calendar.SECOND, 0)

            var diasAteDiaSemana: Int

            val alarmes = ArrayList<Long>()
            // Loops over each chosen weekday and, inside, over quantidadeDias weeks. Doses are
            // collected for each week and sorted after the loops.
            for (indiceDia in remedio.diasEspecificos!!.indices) {
                var calInicioAlrm: Calendar = DateUtils.helper.getCalendar(remedio.aPartirDe, remedio.horaInicial)
                calInicioAlrm.set(Calendar.SECOND, 0)
                // calFim starts from the same date. After the weekday shift it is set to 23:59:59,
                // which bounds that day's doses.
                val calFim: Calendar = DateUtils.helper.getCalendar(remedio.aPartirDe, remedio.horaInicial)
                for (i in 1..remedio.quantidadeDias) {
                    // Days forward from the current date to the target weekday, compared with
                    // Calendar.DAY_OF_WEEK values and wrapped into 0..6. Wednesday (4) to Monday
                    // (2) gives 2-4+7 = 5.
                    diasAteDiaSemana = if (remedio.diasEspecificos!![indiceDia].codigo - calInicioAlrm.get(Calendar.DAY_OF_WEEK) < 0) {
                        remedio.diasEspecificos!![indiceDia].codigo - calInicioAlrm.get(Calendar.DAY_OF_WEEK) + 7
                    } else {
                        remedio.diasEspecificos!![indiceDia].codigo - calInicioAlrm.get(Calendar.DAY_OF_WEEK)
                    }
                    calInicioAlrm.add(Calendar.DAY_OF_MONTH, diasAteDiaSemana)
                    calFim.add(Calendar.DAY_OF_MONTH, diasAteDiaSemana)

                    // Final das 23 59 59
                    calFim.set(Calendar.HOUR_OF_DAY, 23)
                    calFim.set(Calendar.MINUTE, 59)
                    calFim.set(Calendar.SECOND, 59)

                    val qtdAlarmes = 24 / hoursInterval
                    for (ii in 0 until qtdAlarmes) {
                        // Stops at the day's end. Start 08:00 with interval 6 gives 08:00, 14:00
                        // and 20:00; the fourth step, 02:00, passes calFim.
                        if (calInicioAlrm.timeInMillis <= calFim.timeInMillis) {
                            alarmes.add(calInicioAlrm.timeInMillis)
                            calInicioAlrm.add(Calendar.HOUR_OF_DAY, hoursInterval)
                        } else
                            break
                    }

                    // Para pegar o proximo
                    calInicioAlrm = DateUtils.helper.getCalendar(remedio.aPartirDe, remedio.horaInicial)
                    calInicioAlrm.set(Calendar.SECOND, 0)
                    // Resets to the start plus 7*i days, so the next pass finds the target weekday
                    // in the following week.
                    calInicioAlrm.add(Calendar.DAY_OF_MONTH, 7 * i)

                    // Moves calFim to the new date before its time is set back to 23:59:59.
                    calFim.set(Calendar.YEAR, calInicioAlrm.get(Calendar.YEAR))
                    calFim.set(Calendar.MONTH, calInicioAlrm.get(Calendar.MONTH))
                    calFim.set(Calendar.DAY_OF_MONTH, calInicioAlrm.get(Calendar.DAY_OF_MONTH))

                    // Final das 23 59 59
                    calFim.set(Calendar.HOUR_OF_DAY, 23)
                    calFim.set(Calendar.MINUTE, 59)
                    calFim.set(Calendar.SECOND, 59)
                }
            }

            // Logando os alarmes a serem configurados
            alarmes.sort()
            var str: String = ""
            for (millis in alarmes) {
                str += "\n" + SimpleDateFormat("dd/MM/yyyy HH:mm z", Locale.getDefault()).format(millis)
            }
            AnalyticsTracker.logMessage("Alarmes: $str")
            // Definindo alarme
            for (i in alarmes.indices) {
                if (alarmes[i] > agora.timeInMillis) {
                    AlarmScheduler.getInstance(context).scheduleRemedioAlarm(alarmes[i], crianca.id!!, remedio.id, context)
                    break
                }
            }

        } else if (remedio.tipoDias == 3) {
            // Pega a do Dia a Partir de e a hora inicio
            val calInicio: Calendar = DateUtils.helper.getCalendar(remedio.aPartirDe, remedio.horaInicial)
            calInicio.set(Calendar.SECOND, 0)

            // calFim marks the end of the first dosing day and moves forward together with
            // calInicio.
            val calFim: Calendar = DateUtils.helper.getCalendar(remedio.aPartirDe, remedio.horaInicial)
            calFim.set(Calendar.HOUR_OF_DAY, 23)
            calFim.set(Calendar.MINUTE, 59)
            calFim.set(Calendar.SECOND, 59)

            val alarmes = ArrayList<Long>()

            for (k in 0 until remedio.quantidadeDias) {
                val qtdAlarmes = 24 / hoursInterval
                // Runs up to qtdAlarmes+1 steps and leaves early once the next dose would fall
                // past the day's end.
                for (i in 0..qtdAlarmes) {
                    alarmes.add(calInicio.timeInMillis)
                    calInicio.add(Calendar.HOUR_OF_DAY, hoursInterval)

                    if (calInicio.timeInMillis > calFim.timeInMillis) {
                        // Brings the date back to the dosing day and sets the time to
                        // hora:minutos, so the next day's doses start at that time.
                        calInicio.add(Calendar.DAY_OF_MONTH, -1)
                        calInicio.set(Calendar.HOUR_OF_DAY, remedio.hora)
                        calInicio.set(Calendar.MINUTE, remedio.minutos)
                        break
                    }
                }

                // Skips ahead diasIntervalo days. Interval 8 from 08:00 gives 08:00 and 16:00.
                // Midnight then passes calFim, the time resets to hora:minutos, and with
                // diasIntervalo 2 dosing resumes two days later.
                calInicio.add(Calendar.DAY_OF_MONTH, remedio.diasIntervalo)
                calFim.add(Calendar.DAY_OF_MONTH, remedio.diasIntervalo)
            }
            // Logando os alarmes a serem configurados
            alarmes.sort()
            var str = ""
            for (millis in alarmes) str += "\n" + SimpleDateFormat("dd/MM/yyyy HH:mm z", Locale.getDefault()).format(millis)
            AnalyticsTracker.logMessage("Alarmes: $str")
            // Definindo alarme
            for (i in alarmes.indices) {
                if (alarmes[i] > agora.timeInMillis) {
                    // As in the other branches, only the earliest future dose is scheduled.
                    AlarmScheduler.getInstance(context).scheduleRemedioAlarm(alarmes[i], crianca.id!!, remedio.id, context)
                    break
                }
            }
        }
    }

    //</editor-fold>
}
