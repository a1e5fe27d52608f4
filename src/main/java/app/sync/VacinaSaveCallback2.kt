package app.sync

import br.com.zenlafen.meubebe.model.CriancaParcelable
import br.com.zenlafen.meubebe.ui.component.ValueCallback
import app.util.FirebaseUtil

class VacinaSaveCallback2(private val owner: VacinaSaveSuccessListener) : ValueCallback<List<CriancaParcelable>> {
    override fun accept(hashMap: List<CriancaParcelable>) {
        saveVacinas(hashMap)
    }

    private fun saveVacinas(hashMap: List<CriancaParcelable>) {
        // Removes owner.vacina's id from each crianca's vacina_crianca. An empty list removes
        // nothing.
        for (crianca in hashMap) {
            FirebaseUtil.removeCriancaValue(owner.vacina.id, "vacina_crianca", crianca)
        }
    }
}
