/*
 * Sorts sharing entries by nomeDe in ascending, case-sensitive String order; NOME_ASC is one
 * shared instance.
 */
package br.com.zenlafen.meubebe.ui.activity

import br.com.zenlafen.meubebe.model.CompartilhamentoParcelable

class CompartilhamentoNomeComparator : Comparator<CompartilhamentoParcelable> {

    override fun compare(p1: CompartilhamentoParcelable, p2: CompartilhamentoParcelable): Int {
        // Both names are forced non-null, so a null nomeDe throws.
        return p1.nomeDe!!.compareTo(p2.nomeDe!!)
    }

    companion object {
        val NOME_ASC = CompartilhamentoNomeComparator()
    }
}
