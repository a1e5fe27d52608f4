/*
 * Works out when a child's medicine alarm should next fire and hands only that one time to
 * AlarmScheduler. It first unpacks the medicine's separator-joined hour list and weekday list into
 * its in-memory lists. It then chooses a schedule type: continuous, or one of the codes 1, 2 or 3
 * held in tipoDias. For that type it builds the candidate times, sorts them and schedules the
 * earliest one still after the current minute.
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

/**
 * Keeps only the Context, which is used to get the AlarmScheduler instance and is passed on when
 * an alarm is scheduled.
 */
class MedicineAlarms(private val context: Context) {
    /**
     * Throws if a weekday list is present but diasEspecificos is null, or if the child's id is
     * null when an alarm is found. If no candidate time is later than now, or tipoDias is not 1, 2
     * or 3 for a non-continuous medicine, nothing is scheduled.
     */
    fun scheduleAlarms(remedio: RemedioParcelable, crianca: CriancaParcelable) {
        val diaEvento = Calendar.getInstance(TimeZone.getDefault())
        val dataCorrente = Calendar.getInstance(TimeZone.getDefault())
        // Seconds are pushed to 59 while candidates have seconds 0, so a time in the current
        // minute counts as past. For example, at 10:30:12 the reference becomes 10:30:59, so a
        // 10:30 dose is skipped or moved to the next day.
        dataCorrente.set(Calendar.SECOND, 59)

        if (!TextUtils.isEmpty(remedio.horasLista)) {
            // Trailing empty pieces are dropped. The pieces are added to remedio.horas rather than
            // replacing it, so the list grows again if the same object is passed in twice.
            val horas = remedio.horasLista!!.split(RemedioParcelable.SEPARATOR.toRegex()).dropLastWhile { it.isEmpty() }
            remedio.horas.addAll(horas)
        }

        if (!TextUtils.isEmpty(remedio.diasSemanaLista)) {
            val dias = remedio.diasSemanaLista!!.split(RemedioParcelable.SEPARATOR.toRegex()).dropLastWhile { it.isEmpty() }
            dias.forEach {
                // Each stored weekday code is later compared with Calendar.DAY_OF_WEEK values in
                // the tipoDias 2 branch.
                remedio.diasEspecificos!!.add(TipoDiasSemana.get(it))
            }
        }

        if (remedio.continuo) {
            val listaAlarmes = arrayListOf<Long>()

            for (i in 0 until remedio.horas.size) {
                // This is the first moment of the treatment, built from the start date and the
                // first hour.
                val dataHoraEventoApartirDe = DateUtils.helper.combineDateAndTime(remedio.aPartirDe, remedio.horaInicial)
                dataHoraEventoApartirDe.set(Calendar.SECOND, 0)

                // Each hour is placed on today's date and then adjusted below.
                var dataHoraEvento = DateUtils.helper.combineDateAndTime(DateUtils.helper.formatBrDate(dataCorrente.time), remedio.horas[i])
                dataHoraEvento.set(Calendar.SECOND, 0)

                AnalyticsTracker.logMessage("dataHoraEventoApartirDe: " + SimpleDateFormat("dd/MM/yyyy HH:mm z", Locale.getDefault()).format(dataHoraEventoApartirDe.timeInMillis))
                AnalyticsTracker.logMessage("dataCorrente: " + SimpleDateFormat("dd/MM/yyyy HH:mm z", Locale.getDefault()).format(dataCorrente.timeInMillis))
                AnalyticsTracker.logMessage("dataHoraEvento: " + SimpleDateFormat("dd/MM/yyyy HH:mm z", Locale.getDefault()).format(dataHoraEvento.timeInMillis))

                // Before the start date, use the start day; otherwise move past times to the next day
                if (dataHoraEventoApartirDe.timeInMillis > dataCorrente.timeInMillis) {
                    dataHoraEvento = DateUtils.helper.combineDateAndTime(remedio.aPartirDe, remedio.horas[i])
                } else if (dataHoraEvento.timeInMillis < dataHoraEventoApartirDe.timeInMillis ||
                        dataHoraEvento.timeInMillis < dataCorrente.timeInMillis) {
                    // Example: now is 10:30 and the start is already past, with hours 08:00 and
                    // 14:00. The 08:00 candidate becomes tomorrow at 08:00 and 14:00 stays today,
                    // so 14:00 today wins after sorting.
                    dataHoraEvento.add(Calendar.DAY_OF_MONTH, 1)
                }

                AnalyticsTracker.logMessage("Alarme: " + SimpleDateFormat("dd/MM/yyyy HH:mm z", Locale.getDefault()).format(dataHoraEvento.timeInMillis))
                listaAlarmes.add(dataHoraEvento.timeInMillis)
            }

            // Sorting is needed because hours and days are not guaranteed to be produced in time
            // order. The next loop relies on the first match being the earliest.
            listaAlarmes.sort()

            for (i in 0 until listaAlarmes.size) {
                if (listaAlarmes[i] > dataCorrente.timeInMillis) {
                    // Only one alarm is set per call, and the break stops after the first future
                    // time.
                    AlarmScheduler.getInstance(context).scheduleRemedioAlarm(listaAlarmes[i], crianca.id!!, remedio.id, context)
                    break
                }
            }
        } else {
            // Type 1 runs on consecutive days: quantidadeDias days starting at aPartirDe, with
            // every hour on each day.
            if (remedio.tipoDias == 1) {
                diaEvento.time = DateUtils.helper.parseDate(remedio.aPartirDe)

                val listaAlarmes = arrayListOf<Long>()

                for (i in 0 until remedio.quantidadeDias) {
                    remedio.horas.forEach { hora ->
                        val dataHoraEvento = DateUtils.helper.combineDateAndTime(DateUtils.helper.formatBrDate(diaEvento.time), hora)
                        dataHoraEvento.set(Calendar.SECOND, 0)
                        listaAlarmes.add(dataHoraEvento.timeInMillis)

                        AnalyticsTracker.logMessage("Alarme: " + SimpleDateFormat("dd/MM/yyyy HH:mm z", Locale.getDefault()).format(dataHoraEvento.timeInMillis))
                    }
                    diaEvento.add(Calendar.DAY_OF_MONTH, 1)
                }

                listaAlarmes.sort()

                for (i in 0 until listaAlarmes.size) {
                    if (listaAlarmes[i] > dataCorrente.timeInMillis) {
                        AlarmScheduler.getInstance(context).scheduleRemedioAlarm(listaAlarmes[i], crianca.id!!, remedio.id, context)
                        break
                    }
                }

            } else {
                // Type 2 repeats on chosen weekdays. Here quantidadeDias is used as the number of
                // weekly occurrences for each weekday.
                if (remedio.tipoDias == 2) {
                    val listaAlarmes = arrayListOf<Long>()

                    for (d in 0 until remedio.diasEspecificos!!.size) {
                        // Each weekday starts again from the treatment start date.
                        val dataHoraEvento = DateUtils.helper.combineDateAndTime(remedio.aPartirDe, remedio.horaInicial)
                        dataHoraEvento.set(Calendar.SECOND, 0)

                        for (i in 1..remedio.quantidadeDias) {
                            // The weekday code is measured against Calendar.DAY_OF_WEEK, which
                            // runs from 1 for Sunday to 7 for Saturday. From a Wednesday (4) to
                            // code 2 gives -2, which is corrected to 5, so the next Monday is
                            // used. After the first pass the difference is 0.
                            var dias = remedio.diasEspecificos!![d].codigo - dataHoraEvento.get(Calendar.DAY_OF_WEEK)
                            if (dias < 0) dias += 7
                            dataHoraEvento.add(Calendar.DAY_OF_MONTH, dias)
                            remedio.horas.forEach { hora ->
                                val dEvento = DateUtils.helper.combineDateAndTime(DateUtils.helper.formatBrDate(dataHoraEvento.time), hora)
                                dEvento.set(Calendar.SECOND, 0)
                                listaAlarmes.add(dEvento.timeInMillis)
                            }
                            // Moving exactly one week keeps the same weekday for the next
                            // occurrence.
                            dataHoraEvento.add(Calendar.DAY_OF_MONTH, 7)
                        }
                    }

                    listaAlarmes.sort()

                    for (a in 0 until listaAlarmes.size) {
                        AnalyticsTracker.logMessage("Alarme: " + SimpleDateFormat("dd/MM/yyyy HH:mm z", Locale.getDefault()).format(listaAlarmes[a]))
                        if (listaAlarmes[a] > dataCorrente.timeInMillis) {
                            AlarmScheduler.getInstance(context).scheduleRemedioAlarm(listaAlarmes[a], crianca.id!!, remedio.id, context)
                            break
                        }
                    }

                } else {
                    // Type 3 runs every diasIntervalo days, for quantidadeDias occurrences
                    // starting at aPartirDe.
                    if (remedio.tipoDias == 3) {
                        diaEvento.time = DateUtils.helper.parseDate(remedio.aPartirDe)

                        val listaAlarmes = arrayListOf<Long>()

                        for (i in 0 until remedio.quantidadeDias) {
                            remedio.horas.forEach { hora ->
                                val dataHoraEvento = DateUtils.helper.combineDateAndTime(DateUtils.helper.formatBrDate(diaEvento.time), hora)
                                dataHoraEvento.set(Calendar.SECOND, 0)
                                listaAlarmes.add(dataHoraEvento.timeInMillis)
                            }
                            // With diasIntervalo 2 and quantidadeDias 3 starting on day 1, doses
                            // fall on days 1, 3 and 5.
                            diaEvento.add(Calendar.DAY_OF_MONTH, remedio.diasIntervalo)
                        }

                        listaAlarmes.sort()

                        for (alarme in listaAlarmes) {
                            // Logging happens inside the loop, so only candidates up to the chosen
                            // alarm are recorded.
                            AnalyticsTracker.logMessage("Alarme: " + SimpleDateFormat("dd/MM/yyyy HH:mm z", Locale.getDefault()).format(alarme))
                            if (alarme > dataCorrente.timeInMillis) {
                                AlarmScheduler.getInstance(context).scheduleRemedioAlarm(alarme, crianca.id!!, remedio.id, context)
                                break
                            }
                        }
                    }
                }
            }
        }
    }
}
