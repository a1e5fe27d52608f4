/*
 * Handles the remote vaccine list for one child. Every vaccine's old alarm is cancelled first, and
 * vaccines due after the child's current age in months get a new alarm some days ahead. The
 * caller's callback receives true once the loop ends.
 */
package br.com.zenlafen.meubebe.ui.service

import android.content.Context
import app.util.DateUtils
import br.com.zenlafen.meubebe.model.CriancaParcelable
import br.com.zenlafen.meubebe.model.VacinaParcelable
import br.com.zenlafen.meubebe.ui.component.ValueCallback

internal class VacinaScheduleCallback(
    private val scheduler: AlarmScheduler,
    private val crianca: CriancaParcelable,
    private val context: Context,
    private val mesesNascimento: Int,
    private val idade: DateUtils.Age,
    private val callback: ValueCallback<Boolean>
) : ValueCallback<List<VacinaParcelable>> {

    override fun accept(vacinas: List<VacinaParcelable>) {
        // Mês da última vacina agendada, para não agendar outro alarme do mesmo mês em seguida.
        var mesAnterior = 0
        for (vacina in vacinas) {
            scheduler.cancelVacinaAlarm(crianca, vacina, context)
            // Only the last scheduled month is compared, so vaccines of the same month collapse
            // into one alarm only when they are adjacent in the list.
            if (vacina.meses > mesesNascimento && vacina.meses != mesAnterior) {
                // Months count as 30 days, minus the days past the last full month. For example,
                // age 2 months 10 days and a 4-month vaccine give (4-2)*30-10 = 50 days.
                val qtdDiasVacina = (vacina.meses - mesesNascimento) * 30 - idade.days
                scheduler.scheduleVacinaAlarm(vacina, crianca, qtdDiasVacina, context)
                mesAnterior = vacina.meses
            }
        }
        callback.accept(true)
    }
}
