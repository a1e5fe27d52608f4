/*
 * Works out the next dose time for a remedio and hands that single time to AlarmScheduler. First
 * it expands the separator-joined hour and weekday strings into the remedio's lists. Then it picks
 * a strategy. Continuous remedios take the next daily horaInicial. For the others, tipoDias 1, 2
 * and 3 build candidate times from aPartirDe on consecutive days, on chosen weekdays, or at fixed
 * intervals. A candidate must come after the current time to be used, and each call schedules at
 * most one alarm.
 */
package br.com.zenlafen.meubebe.ui.service.alarm

import android.content.Context
import android.text.TextUtils
import app.util.AnalyticsTracker
import app.util.DateUtils
import br.com.zenlafen.meubebe.model.CriancaParcelable
import br.com.zenlafen.meubebe.model.RemedioParcelable
import br.com.zenlafen.meubebe.model.TipoDiasSemana
import br.com.zenlafen.meubebe.ui.service.AlarmScheduler
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import java.util.TimeZone

class RemedioAlarmScheduler(private val context: Context) {

    fun scheduleRemedio(remedio: RemedioParcelable, crianca: CriancaParcelable) {
        val calendar = Calendar.getInstance(TimeZone.getDefault())
        // Seconds are forced to 59 while dose times get 0, so a dose in the current minute counts
        // as past. For example, 10:00:12 becomes 10:00:59, which is later than a 10:00:00 dose.
        calendar[Calendar.SECOND] = 59

        // Pieces are appended to horas without clearing it, and trailing empty pieces are dropped.
        if (!TextUtils.isEmpty(remedio.horasLista)) {
            remedio.horasLista!!.split(RemedioParcelable.SEPARATOR.toRegex()).dropLastWhile { it.isEmpty() }
                .toTypedArray().let { remedio.horas.addAll(it) }
        }

        if (!TextUtils.isEmpty(remedio.diasSemanaLista)) {
            for (diaSemana in remedio.diasSemanaLista!!.split(RemedioParcelable.SEPARATOR.toRegex())
                .dropLastWhile { it.isEmpty() }) {
                // diasEspecificos must already be non-null, or the assertion throws.
                remedio.diasEspecificos!!.add(TipoDiasSemana[diaSemana])
            }
        }

        // Only the next daily occurrence of horaInicial is scheduled: today if still ahead,
        // otherwise tomorrow, but never before the day in aPartirDe.
        if (remedio.continuo) {
            // Today's date is formatted and then recombined with horaInicial to give today's dose
            // time.
            val timeAtual = DateUtils.helper.formatBrDate(calendar.time)
            val horaRemedio = DateUtils.helper.combineDateAndTime(timeAtual, remedio.horaInicial)
            horaRemedio[Calendar.SECOND] = 0
            // For example, at 20:00 with a horaInicial of 08:00, the dose moves to tomorrow at
            // 08:00. If aPartirDe is three days ahead, that later time replaces it.
            if (calendar.timeInMillis >= horaRemedio.timeInMillis) {
                horaRemedio.add(Calendar.DATE, 1)
            }
            if (!TextUtils.isEmpty(remedio.aPartirDe)) {
                val inicio = DateUtils.helper.combineDateAndTime(remedio.aPartirDe, remedio.horaInicial)
                inicio[Calendar.SECOND] = 0
                if (inicio.timeInMillis > horaRemedio.timeInMillis) {
                    horaRemedio.timeInMillis = inicio.timeInMillis
                }
            }

            AnalyticsTracker.logMessage(
                "Alarmes: ${SimpleDateFormat("dd/MM/yyyy HH:mm z", Locale.getDefault()).format(horaRemedio.timeInMillis)}"
            )

            // crianca.id is asserted non-null, so a null id throws here.
            AlarmScheduler.getInstance(context)
                .scheduleRemedioAlarm(horaRemedio.timeInMillis, crianca.id!!, remedio.id, context)
        } else {
            // A tipoDias value other than 1, 2 or 3 schedules nothing.
            when (remedio.tipoDias) {
                1 -> {
                    // Tries day offsets 0 to quantidadeDias-1 from aPartirDe and schedules the
                    // first one after now. For example, with aPartirDe yesterday, 3 days and a
                    // dose at 08:00, at 09:00 today it picks tomorrow at 08:00.
                    var scheduled = false
                    var i = 0
                    while (!scheduled && i < remedio.quantidadeDias) {
                        val horaRemedio =
                            DateUtils.helper.combineDateAndTime(remedio.aPartirDe, remedio.horaInicial)
                        horaRemedio[Calendar.SECOND] = 0
                        // The base is rebuilt on each pass, so the offset is i days from aPartirDe
                        // rather than cumulative.
                        horaRemedio.add(Calendar.DATE, i)
                        if (horaRemedio.timeInMillis > calendar.timeInMillis) {
                            AlarmScheduler.getInstance(context).scheduleRemedioAlarm(
                                horaRemedio.timeInMillis, crianca.id!!, remedio.id, context
                            )
                            scheduled = true
                        }
                        i++
                    }
                }
                2 -> {
                    val listaAlarmes = ArrayList<Long>()
                    // For each chosen weekday, quantidadeDias times are generated one week apart,
                    // so the list holds weekdays times quantidadeDias candidates.
                    for (i in remedio.diasEspecificos!!.indices) {
                        val horaRemedio =
                            DateUtils.helper.combineDateAndTime(remedio.aPartirDe, remedio.horaInicial)
                        horaRemedio[Calendar.SECOND] = 0
                        for (j in 1..remedio.quantidadeDias) {
                            val diaSemana = remedio.diasEspecificos!![i].codigo
                            val diaSemanaAtual = horaRemedio[Calendar.DAY_OF_WEEK]

                            // Move forward to the next occurrence of the configured weekday
                            if (diaSemana < diaSemanaAtual) {
                                // For example, codigo 2 on a current day of 6 adds 2+7-6=3 days.
                                // Equal values add 0, so the start day counts. After the first
                                // pass the 7-day step keeps the weekday, so later passes add 0.
                                horaRemedio.add(Calendar.DAY_OF_MONTH, diaSemana + 7 - diaSemanaAtual)
                            } else {
                                horaRemedio.add(Calendar.DAY_OF_MONTH, diaSemana - diaSemanaAtual)
                            }

                            listaAlarmes.add(horaRemedio.timeInMillis)
                            horaRemedio.add(Calendar.DAY_OF_MONTH, 7)
                        }
                    }
                    // Sorting merges the weekdays so that the loop below finds the earliest future
                    // time.
                    listaAlarmes.sort()

                    var s = ""
                    for (i in listaAlarmes.indices) {
                        s += "\n${
                            SimpleDateFormat("dd/MM/yyyy HH:mm z", Locale.getDefault())
                                .format(listaAlarmes[i])
                        }"
                    }
                    AnalyticsTracker.logMessage("Alarmes: $s")

                    // Only the first candidate after now is scheduled. If every candidate is past,
                    // no alarm is set.
                    for (alarme in listaAlarmes) {
                        if (calendar.timeInMillis < alarme) {
                            AlarmScheduler.getInstance(context)
                                .scheduleRemedioAlarm(alarme, crianca.id!!, remedio.id, context)
                            break
                        }
                    }
                }
                3 -> {
                    val listaAlarmes = ArrayList<Long>()
                    val horaRemedio =
                        DateUtils.helper.combineDateAndTime(remedio.aPartirDe, remedio.horaInicial)
                    horaRemedio[Calendar.SECOND] = 0
                    // Gives quantidadeDias doses spaced diasIntervalo days apart. For example, an
                    // interval of 2 with 3 doses gives days 0, 2 and 4 from aPartirDe.
                    for (i in 0 until remedio.quantidadeDias) {
                        listaAlarmes.add(horaRemedio.timeInMillis)
                        horaRemedio.add(Calendar.DAY_OF_MONTH, remedio.diasIntervalo)
                    }
                    listaAlarmes.sort()

                    var s = ""
                    for (i in listaAlarmes.indices) {
                        s += "\n${
                            SimpleDateFormat("dd/MM/yyyy HH:mm z", Locale.getDefault())
                                .format(listaAlarmes[i])
                        }"
                    }
                    AnalyticsTracker.logMessage("Alarmes: $s")

                    // As with tipoDias 2, the earliest future candidate wins, and none is
                    // scheduled once all have passed.
                    for (alarme in listaAlarmes) {
                        if (calendar.timeInMillis < alarme) {
                            AlarmScheduler.getInstance(context)
                                .scheduleRemedioAlarm(alarme, crianca.id!!, remedio.id, context)
                            break
                        }
                    }
                }
            }
        }
    }
}
