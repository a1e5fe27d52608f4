package br.com.zenlafen.meubebe.ui.activity

import br.com.zenlafen.meubebe.model.CriancaParcelable
import app.sync.FraldaRepository
import kotlin.jvm.internal.Ref

internal class ResumoSelectionAction constructor(
        private val holder: ResumoSaveClickListener,
        private val counter: Ref.IntRef,
        private val texto1: String,
        private val texto2: String,
        private val texto3: String
) :
        (CriancaParcelable) -> Unit {

    private fun onCriancaSelected(crianca: CriancaParcelable) {
        // counter.element is read at selection time, so later updates to the shared IntRef apply.
        // The timestamp comes from getServerTime.
        FraldaRepository.FACTORY.addFralda(holder.owner, holder.owner.getServerTime(), counter.element, "", texto1, texto2, texto3, crianca, FraldaCallback(this))
    }

    override fun invoke(crianca: CriancaParcelable) {
        onCriancaSelected(crianca)
    }
}
