/*
 * Usable as a (CriancaParcelable) -> Unit lambda; invoking it asks TroninhoRepository to load the
 * selected child's troninhos and hands them to a TroninhoCallback that wraps this handler.
 */
package br.com.zenlafen.meubebe.ui.activity

import br.com.zenlafen.meubebe.model.CriancaParcelable
import app.sync.TroninhoRepository

/**
 * Ao selecionar uma criança, carrega os troninhos da criança selecionada
 */
internal class CriancaSelectedHandler(internal val activity: TroninhoActivity) :
        (CriancaParcelable) -> Unit {

    override fun invoke(p1: CriancaParcelable) = onCriancaSelected(p1)

    fun onCriancaSelected(it: CriancaParcelable) =
            TroninhoRepository.loadTroninhos(callback = TroninhoCallback(this), criancaParcelable = it)

}
