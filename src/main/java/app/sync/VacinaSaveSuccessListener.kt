package app.sync

import br.com.zenlafen.meubebe.model.VacinaParcelable
import com.google.android.gms.tasks.OnSuccessListener

class VacinaSaveSuccessListener(val vacina: VacinaParcelable) : OnSuccessListener<Void> {
    /**
     * On success, VacinaSaveCallback2 removes this vacina from the criancas that observeChildren
     * reports.
     */
    override fun onSuccess(result: Void?) {
        CriancaRepository.observeChildren(VacinaSaveCallback2(this))
    }
}
