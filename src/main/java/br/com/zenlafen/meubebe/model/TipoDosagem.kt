/*
 * Enumerates dosage units with codes 1 to 16 and the unit text shown to users, which toString
 * returns. The companion maps each code to its entry once. TipoDosagem[code] resolves a stored
 * code this way, as TemperaturaParcelable.descricao does after parsing tipoDosagem.
 */
package br.com.zenlafen.meubebe.model

import android.util.SparseArray

enum class TipoDosagem(var codigo: Int, var descricao: String) {

    GOTAS(1, "gota(s)"),
    ML(2, "ml"),
    MG(3, "mg"),
    GRAMAS(4, "g"),
    MEQ(5, "meq"),
    MCG(6, "mcg"),
    IU(7, "iu"),
    COMPRIMIDOS(8, "comprimido(s)"),
    NEBULIZACOES(9, "nebulização(ões)"),
    UNIDADE(10, "unidade(s)"),
    REMENDO(11, "remendo"),
    PECAS(12, "peça(s)"),
    COLHER_DE_CHA(13, "colher(es) de chá"),
    COLHER_DE_SOPA(14, "colher(es) de sopa"),
    SPRAY(15, "spray(s)"),
    GLOBULOS(16, "glóbulo(s)");



    override fun toString(): String {
        return descricao
    }

    companion object {
        private val CODIGO_TO_TIPO = SparseArray<TipoDosagem>()

        init {
            for (dosagem in TipoDosagem.values()) {
                CODIGO_TO_TIPO.put(dosagem.codigo, dosagem)
            }
        }

        operator fun get(codigo: Int): TipoDosagem {
            return CODIGO_TO_TIPO.get(codigo)
        }
    }
}
