package app.sync

import br.com.zenlafen.meubebe.model.VacinaParcelable
import com.google.android.gms.tasks.OnSuccessListener

class VacinaDeleteSuccessListener(val vacina: VacinaParcelable) : OnSuccessListener<Void> {
    /**
     * On success, VacinaCriancaCleanupCallback removes this vacina from the criancas that observeChildren
     * reports.
     */
    override fun onSuccess(result: Void?) {
        CriancaRepository.observeChildren(VacinaCriancaCleanupCallback(this))
    }
}
