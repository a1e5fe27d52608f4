package app.sync

import br.com.zenlafen.meubebe.model.VacinaParcelable
import d.b.b.a.g.g_2

class VacinaSaveSuccessListener(val vacina: VacinaParcelable) : g_2<Void> {
    /**
     * On success, VacinaSaveCallback2 removes this vacina from the criancas that observeChildren
     * reports.
     */
    override fun onSuccess(result: Void?) {
        CriancaRepository.observeChildren(VacinaSaveCallback2(this))
    }
}
