/*
 * Once the child is loaded, fetches the medicine by id for that child and passes it to
 * RemedioScheduleCallback. That callback reads this object's public receiver and context.
 */
package br.com.zenlafen.meubebe.ui.service

import android.content.Context
import app.sync.RemedioRepository
import br.com.zenlafen.meubebe.model.CriancaParcelable
import br.com.zenlafen.meubebe.ui.component.ValueCallback

internal class CriancaRemedioCallback(
    val receiver: RemedioAlarmReceiver,
    private val remedioId: Long,
    val context: Context
) : ValueCallback<CriancaParcelable> {

    override fun accept(criancaParcelable: CriancaParcelable) {
        RemedioRepository.findRemedioById(remedioId, criancaParcelable,
            RemedioScheduleCallback(this, criancaParcelable))
    }
}
