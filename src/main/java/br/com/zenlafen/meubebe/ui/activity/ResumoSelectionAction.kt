package br.com.zenlafen.meubebe.ui.activity

import br.com.zenlafen.meubebe.model.CriancaParcelable
import app.sync.FraldaRepository
import kotlin.jvm.internal.Ref

internal class ResumoSelectionAction constructor(
        internal val holder: ResumoSaveClickListener,
        private val counter: Ref.IntRef,
        private val texto1: String,
        private val texto2: String,
        private val texto3: String
) :
        (CriancaParcelable) -> Unit {

    private fun onCriancaSelected(crianca: CriancaParcelable) {
        // counter.element is read at selection time, so later updates to the shared IntRef apply.
        // The timestamp comes from the server time.
        FraldaRepository.addFralda(holder.owner, holder.owner.getNextId(), counter.element, "", texto1, texto2, texto3, crianca, FraldaCallback(this))
    }

    override fun invoke(crianca: CriancaParcelable) {
        onCriancaSelected(crianca)
    }
}
