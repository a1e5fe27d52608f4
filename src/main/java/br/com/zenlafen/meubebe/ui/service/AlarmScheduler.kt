/*
 * Creates, replaces and cancels AlarmManager alarms for medicines, vaccines, appointments and
 * feedings. Each alarm targets its own broadcast receiver through a PendingIntent built by a
 * private helper. Most scheduling methods compute a wall-clock instant, skip instants that are not
 * in the future, cancel the matching PendingIntent and register an exact wake-up alarm chosen by
 * API level. Cancel methods rebuild a PendingIntent equal to the scheduled one, because
 * AlarmManager finds alarms by PendingIntent equality, which ignores extras. cancelAllAlarms walks
 * a child's medicines, appointments and every vaccine to clear them all, and scheduleVacinas
 * passes a remote vaccine list to VacinaScheduleCallback.
 */
package br.com.zenlafen.meubebe.ui.service

import android.annotation.SuppressLint
import android.app.AlarmManager
import android.app.AlarmManager.RTC_WAKEUP
import android.app.PendingIntent
import android.app.PendingIntent.FLAG_CANCEL_CURRENT
import android.app.PendingIntent.FLAG_UPDATE_CURRENT
import android.content.Context
import android.content.Intent
import android.os.Build
import app.sync.AppointmentRepository
import app.sync.RemedioRepository
import app.sync.VaccineRepository
import app.util.AnalyticsTracker
import app.util.DateUtils
import br.com.zenlafen.meubebe.model.ConsultaParcelable
import br.com.zenlafen.meubebe.model.CriancaParcelable
import br.com.zenlafen.meubebe.model.MamadaFraldaTroninhoParcelable
import br.com.zenlafen.meubebe.model.RemedioParcelable
import br.com.zenlafen.meubebe.model.TipoFrequencia
import br.com.zenlafen.meubebe.model.VacinaParcelable
import br.com.zenlafen.meubebe.ui.component.ValueCallback
import br.com.zenlafen.meubebe.ui.service.alarm.MedicineAlarmScheduler
import br.com.zenlafen.meubebe.ui.service.alarm.MedicineAlarms
import br.com.zenlafen.meubebe.ui.service.alarm.RemedioAlarmScheduler
import com.firebase.jobdispatcher.FirebaseJobDispatcher
import com.firebase.jobdispatcher.GooglePlayDriver
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.GregorianCalendar
import java.util.Locale
import java.util.TimeZone

/**
 * Responsável por criar e cancelar os alarmes usados pelas notificações do app.
 */
class AlarmScheduler private constructor(context: Context) {

    /**
     * Obtained once from the constructor's context; the context passed to each method is used only
     * for intents, jobs and repositories.
     */
    private val alarmManager: AlarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager

    /**
     * Read once at construction to choose between setExactAndAllowWhileIdle, setExact and set in
     * every scheduling method.
     */
    private val sdkVersion = Build.VERSION.SDK_INT

    /**
     * Cancels both the exact alarm and the job dispatcher job for one medicine of one child. An
     * exception while building or cancelling the PendingIntent is only logged, so the job is still
     * cancelled.
     */
    fun cancelRemedio(medicamentoId: Long, criancaId: Long, context: Context) {
        try {
            val pendingIntent = remedioPendingIntent(context, criancaId, medicamentoId)
            pendingIntent?.let { alarmManager.cancel(it) }
        } catch (e: Exception) {
            AnalyticsTracker.logMessage(e.message)
        }

        // The job tag joins the two ids with a percent sign, e.g. child 5 and medicine 12 give
        // "5%12".
        val tag = "$criancaId%$medicamentoId"
        FirebaseJobDispatcher(GooglePlayDriver(context)).cancel(tag)
    }

    /**
     * Registers a wake-up alarm at the given epoch millis without checking whether it is already
     * past. An earlier alarm for the same medicine is replaced, because AlarmManager replaces
     * alarms whose PendingIntent is equal.
     */
    @SuppressLint("NewApi")
    fun scheduleRemedioAlarm(time: Long, criancaId: Long, medicamentoId: Long, context: Context) {
        val pendingIntent = remedioPendingIntent(context, criancaId, medicamentoId)

        when {
            // From Android M, setExactAndAllowWhileIdle lets the alarm fire during Doze. From
            // KitKat, plain set became inexact, so setExact is used there. Older versions deliver
            // set exactly.
            sdkVersion >= Build.VERSION_CODES.M -> alarmManager.setExactAndAllowWhileIdle(RTC_WAKEUP, time, pendingIntent)
            sdkVersion >= Build.VERSION_CODES.KITKAT -> alarmManager.setExact(RTC_WAKEUP, time, pendingIntent)
            else -> alarmManager.set(RTC_WAKEUP, time, pendingIntent)
        }

        val timeStr = SimpleDateFormat("dd/MM/yyyy HH:mm z", Locale.getDefault()).format(time)
        AnalyticsTracker.logMessage("ALARME - AGENDADO - REMÉDIO: $timeStr")
    }

    /**
     * The request code is medicamentoId truncated to Int and no action is set, so medicine alarms
     * are told apart only by that code. The child id travels only as an extra, which plays no part
     * in matching.
     */
    private fun remedioPendingIntent(context: Context, criancaId: Long, medicamentoId: Long): PendingIntent {
        val intent = Intent(context, RemedioAlarmReceiver::class.java)
        intent.putExtra("remedio_id_alarm", medicamentoId)
        intent.putExtra("crianca_id_alarm", criancaId)

        return PendingIntent
                .getBroadcast(context, medicamentoId.toInt(), intent, FLAG_UPDATE_CURRENT)
    }


    /**
     * An exception while building or cancelling the intent is logged, and the cancellation message
     * is logged afterwards in either case.
     */
    internal fun cancelVacinaAlarm(crianca: CriancaParcelable, vacina: VacinaParcelable, context: Context) {
        try {
            val pendingIntent = vacinaPendingIntent(crianca, vacina, context)
            pendingIntent?.let { alarmManager.cancel(it) }
        } catch (e: Exception) {
            AnalyticsTracker.logMessage(e.message)
        }

        AnalyticsTracker.logMessage("ALARME - CANCELADO - VACINA: $vacina")
    }

    private fun vacinaPendingIntent(crianca: CriancaParcelable, vacina: VacinaParcelable, context: Context): PendingIntent {
        val intent = Intent(context, VacinaAlarmReceiver::class.java)
        // Child id and vaccine id go into the action because PendingIntent matching compares the
        // action but not the extras. This gives the same vaccine a separate alarm for each child,
        // e.g. child 7 and vaccine 3 give "crianca73".
        intent.action = "crianca" + crianca.id.toString() + vacina.id.toString()
        intent.putExtra("vacina_parcelable_alarm", vacina)
        intent.putExtra("crianca_vacina_parcelable_alarm", crianca.id)

        return PendingIntent
                .getBroadcast(context, vacina.id.toInt(), intent, FLAG_UPDATE_CURRENT)
    }

    /**
     * delay is a count of days added to the current moment, so the alarm fires that many days
     * ahead at the current time of day. A delay of zero or less lands at or before now and
     * schedules nothing.
     */
    @SuppressLint("NewApi")
    internal fun scheduleVacinaAlarm(vacina: VacinaParcelable, crianca: CriancaParcelable, delay: Int, context: Context) {
        val pendingIntent = vacinaPendingIntent(crianca, vacina, context)

        val vacinaCalendar = Calendar.getInstance(TimeZone.getDefault())
        vacinaCalendar.add(Calendar.DATE, delay)

        val time = vacinaCalendar.timeInMillis
        val now = GregorianCalendar.getInstance(TimeZone.getDefault()).time

        if (time > now.time) {
            // O PendingIntent é criado com FLAG_UPDATE_CURRENT, então os extras são atualizados.
            // O alarme anterior é cancelado antes de ser agendado de novo.
            alarmManager.cancel(pendingIntent)

            when {
                sdkVersion >= Build.VERSION_CODES.M -> alarmManager.setExactAndAllowWhileIdle(
                    RTC_WAKEUP, time, pendingIntent)
                sdkVersion >= Build.VERSION_CODES.KITKAT -> alarmManager.setExact(RTC_WAKEUP, time, pendingIntent)
                else -> alarmManager.set(RTC_WAKEUP, time, pendingIntent)
            }

            val timeStr = SimpleDateFormat("dd-MM-yyyy HH:mm z", Locale.getDefault()).format(time)
            AnalyticsTracker.logMessage("ALARME - AGENDADO - VACINA: \"${vacina.nome}\" para as $timeStr")
        }
    }


    /**
     * Builds the same component, extras and request code as consultaPendingIntent, so the
     * resulting PendingIntent matches and cancels the scheduled appointment alarm.
     */
    fun cancelConsulta(consultaId: Long, criancaId: Long, context: Context) {
        val intent = Intent(context, ConsultasAlarmReceiver::class.java)
        intent.putExtra("consulta_id_extra", consultaId)
        intent.putExtra("consulta_crianca_id_extra", criancaId)
        val pendingIntent = PendingIntent
                .getBroadcast(context, consultaId.toInt(), intent, FLAG_UPDATE_CURRENT)
        alarmManager.cancel(pendingIntent)

        AnalyticsTracker.logMessage("ALARME - CANCELADO - CONSULTA: $consultaId")
    }

    /**
     * crianca?.id!! throws NullPointerException when the child or its id is null. The instant
     * comes from consulta.getDateTimeToAlarm and is ignored when it is not in the future.
     */
    @SuppressLint("NewApi")
    fun scheduleConsulta(consulta: ConsultaParcelable, crianca: CriancaParcelable?, context: Context) {
        val pendingIntent = consultaPendingIntent(consulta.id, crianca?.id!!, context)

        val time = consulta.getDateTimeToAlarm(context).time
        val now = GregorianCalendar.getInstance(TimeZone.getDefault()).time

        if (time > now.time) {
            // O PendingIntent é criado com FLAG_UPDATE_CURRENT, então os extras são atualizados.
            // O alarme anterior é cancelado antes de ser agendado de novo.
            alarmManager.cancel(pendingIntent)

            when {
                sdkVersion >= Build.VERSION_CODES.M -> alarmManager.setExactAndAllowWhileIdle(
                    RTC_WAKEUP, time, pendingIntent)
                sdkVersion >= Build.VERSION_CODES.KITKAT -> alarmManager.setExact(RTC_WAKEUP, time, pendingIntent)
                else -> alarmManager.set(RTC_WAKEUP, time, pendingIntent)
            }

            val timeStr = SimpleDateFormat("dd-MM-yyyy HH:mm z", Locale.getDefault()).format(time)
            AnalyticsTracker.logMessage("ALARME - AGENDADO - CONSULTA: \"${consulta.hospital}\" para às $timeStr")
        }
    }

    private fun consultaPendingIntent(consultaId: Long, criancaId: Long, context: Context): PendingIntent {
        val intent = Intent(context, ConsultasAlarmReceiver::class.java)
        intent.putExtra("consulta_id_extra", consultaId)
        intent.putExtra("consulta_crianca_id_extra", criancaId)
        return PendingIntent
                .getBroadcast(context, consultaId.toInt(), intent, FLAG_UPDATE_CURRENT)
    }


    /**
     * The alarm fires at the feeding's date and time plus the given hours, e.g. a feeding at 10:00
     * with hours 3 fires at 13:00. Past instants are skipped.
     */
    @SuppressLint("NewApi")
    fun scheduleMamada(mamada: MamadaFraldaTroninhoParcelable, context: Context, hours: Int) {
        val pendingIntent = mamadaPendingIntent(mamada, context)

        val alarmTime = DateUtils.helper.combineDateAndTime(mamada.data, mamada.hora)
        alarmTime.add(Calendar.HOUR_OF_DAY, hours)
        val alarmTimeMillis = alarmTime.timeInMillis

        val now = GregorianCalendar.getInstance(TimeZone.getDefault()).time
        if (alarmTimeMillis > now.time) {
            alarmManager.cancel(pendingIntent)

            when {
                sdkVersion >= Build.VERSION_CODES.M -> alarmManager.setExactAndAllowWhileIdle(
                    RTC_WAKEUP, alarmTimeMillis, pendingIntent)
                sdkVersion >= Build.VERSION_CODES.KITKAT -> alarmManager.setExact(RTC_WAKEUP, alarmTimeMillis, pendingIntent)
                else -> alarmManager.set(RTC_WAKEUP, alarmTimeMillis, pendingIntent)
            }

            val timeStr = SimpleDateFormat("dd-MM-yyyy HH:mm z", Locale.getDefault()).format(alarmTimeMillis)
            AnalyticsTracker.logMessage("ALARME - AGENDADO - MAMADA: para às $timeStr")
        }
    }

    private fun mamadaPendingIntent(parcelable: MamadaFraldaTroninhoParcelable, context: Context): PendingIntent {
        val intent = Intent(context, MamadaAlarmReceiver::class.java)
        intent.putExtra("MAMADA_EXTRA", parcelable)
        intent.putExtra("EXTRA_ID_CRIANCA", parcelable.crianca?.id)
        // The fixed request code 300000 with no action means every feeding shares one
        // PendingIntent. A new schedule therefore replaces the previous feeding alarm, and
        // FLAG_UPDATE_CURRENT swaps in the new extras.
        return PendingIntent
                .getBroadcast(context, 300000, intent, FLAG_UPDATE_CURRENT)
    }


    /**
     * FLAG_CANCEL_CURRENT cancels any existing PendingIntent with request code 123 for this
     * receiver, then builds a new one, which is handed to AlarmManager.cancel.
     */
    private fun cancelRelatorio(criancaId: Long, context: Context) {
        val intent = Intent(context, RelatorioAlarmReceiver::class.java)
        intent.putExtra("br.com.zenlafen.meubebe.ui.activity.Relatorios.criancaID", criancaId)
        val pendingIntent = PendingIntent
                .getBroadcast(context, 123, intent, FLAG_CANCEL_CURRENT)
        alarmManager.cancel(pendingIntent)

        AnalyticsTracker.logMessage("ALARME - CANCELADO - RELATÓRIO")
    }

    /**
     * Each stored alarm id is used as a request code. A null idsAlarmes list counts as empty, and
     * nothing happens when notificar is false.
     */
    private fun cancelRemedioAlarms(remedio: RemedioParcelable, context: Context) {
        if (remedio.notificar) {
            val idsAlarmes = remedio.idsAlarmes ?: ArrayList()
            for (alarmId in idsAlarmes) {
                val intent = Intent(context, RemedioAlarmReceiver::class.java)
                intent.putExtra("br.com.zenlafen.meubebe.remedio_parcelable_alarm", remedio)
                val pendingIntent = PendingIntent
                        .getBroadcast(context, alarmId, intent, FLAG_CANCEL_CURRENT)
                alarmManager.cancel(pendingIntent)
            }
        }
    }

    /**
     * Requires crianca.id, and each notifying medicine's child id, to be non-null, or !! throws.
     * Vaccine alarms are cancelled for every vaccine in the repository, since their action is
     * keyed by child and vaccine.
     */
    fun cancelAllAlarms(crianca: CriancaParcelable, context: Context) {
        val remedios = RemedioRepository.queryByCrianca(crianca, context)
        for (remedio in remedios) {
            if (remedio.notificar) {
                cancelRemedioAlarms(remedio, context)
                cancelRemedio(remedio.id, remedio.crianca?.id!!, context)
            }
        }

        cancelRelatorio(crianca.id!!, context)

        val consultas = AppointmentRepository.loadConsultasByCrianca(crianca, context)
        for (consulta in consultas) {
            cancelConsulta(consulta.id, crianca.id!!, context)
        }

        val vacinas = VaccineRepository.queryAllVaccines(context)
        for (vacina in vacinas) {
            cancelVacinaAlarm(crianca, vacina, context)
        }
    }

    fun scheduleVacinas(crianca: CriancaParcelable, context: Context, callback: ValueCallback<Boolean>) {
        // If toAge rejects the stored birth date, the date is parsed, reformatted as a Brazilian
        // date and converted again. An exception from that second attempt propagates to the
        // caller.
        val idade: DateUtils.Age = try {
            DateUtils.helper.toAge(crianca.dataNascimento)
        } catch (e: Exception) {
            DateUtils.helper.toAge(DateUtils.helper.formatBrDate(DateUtils.helper.parseDate(crianca.dataNascimento)))
        }

        // Counts whole months of age, e.g. 1 year and 3 months give 15.
        val diffToBirthDayInMonths = idade.years * 12 + idade.months

        VaccineRepository.loadVaccinesRemote(
            VacinaScheduleCallback(this, crianca, context,
                diffToBirthDayInMonths, idade, callback))
    }


    /**
     * Once-daily codes go to RemedioAlarmScheduler and two-to-four-times-daily codes go to
     * MedicineAlarms. Every-N-hours codes go to MedicineAlarmScheduler with N as its first
     * argument. Nothing is scheduled when the child is null, notificar is false or no code
     * matches.
     */
    fun scheduleRemedio(remedio: RemedioParcelable, crianca: CriancaParcelable?, context: Context) {
        if (crianca != null && remedio.notificar) {
            // Uma vez por dia
            if (remedio.frequencia == TipoFrequencia.UMA_VEZ_POR_DIA.codigo) {
                RemedioAlarmScheduler(context).scheduleRemedio(remedio, crianca)
            } else if (remedio.frequencia == TipoFrequencia.DUAS_VEZES_POR_DIA.codigo ||
                    remedio.frequencia == TipoFrequencia.TRES_VEZES_POR_DIA.codigo ||
                    remedio.frequencia == TipoFrequencia.QUATRO_VEZES_POR_DIA.codigo) {

                // Pra frequencia "X vezes por dia"
                MedicineAlarms(context).scheduleAlarms(remedio, crianca)
            } else if (remedio.frequencia == TipoFrequencia.POR_HORA.codigo) {

                // De X em X horas
                MedicineAlarmScheduler(1, context).scheduleAlarms(remedio, crianca)
            } else if (remedio.frequencia == TipoFrequencia.DUAS_EM_DUAS.codigo) {
                MedicineAlarmScheduler(2, context).scheduleAlarms(remedio, crianca)
            } else if (remedio.frequencia == TipoFrequencia.TRES_EM_TRES.codigo) {
                MedicineAlarmScheduler(3, context).scheduleAlarms(remedio, crianca)
            } else if (remedio.frequencia == TipoFrequencia.QUATRO_EM_QUATRO.codigo) {
                MedicineAlarmScheduler(4, context).scheduleAlarms(remedio, crianca)
            } else if (remedio.frequencia == TipoFrequencia.SEIS_EM_SEIS.codigo) {
                MedicineAlarmScheduler(6, context).scheduleAlarms(remedio, crianca)
            } else if (remedio.frequencia == TipoFrequencia.OITO_EM_OITO.codigo) {
                MedicineAlarmScheduler(8, context).scheduleAlarms(remedio, crianca)
            } else if (remedio.frequencia == TipoFrequencia.DOZE_EM_DOZE.codigo) {
                MedicineAlarmScheduler(12, context).scheduleAlarms(remedio, crianca)
            }
        }
    }

    companion object {

        fun create(context: Context): AlarmScheduler {
            return AlarmScheduler(context)
        }

        /**
         * Nothing is cached: every call, like create, builds a new scheduler.
         */
        fun getInstance(context: Context): AlarmScheduler = create(context)
    }
}
