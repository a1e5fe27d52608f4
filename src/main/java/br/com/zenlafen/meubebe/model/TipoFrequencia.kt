/*
 * Enumerates frequencies with codes 1 to 11 and their Portuguese descriptions, which toString
 * returns. Lookup by code goes through a SparseArray built in the companion init. The key is
 * codigo, not the ordinal, so TipoFrequencia[1] is UMA_VEZ_POR_DIA.
 */
package br.com.zenlafen.meubebe.model

import android.util.SparseArray

enum class TipoFrequencia(var codigo: Int, var descricao: String) {


    UMA_VEZ_POR_DIA(1, "Uma vez por dia"),
    DUAS_VEZES_POR_DIA(2, "Duas vezes por dia"),
    TRES_VEZES_POR_DIA(3, "Três vezes por dia"),
    QUATRO_VEZES_POR_DIA(4, "Quatro vezes por dia"),
    POR_HORA(5, "Por hora"),
    DUAS_EM_DUAS(6, "Duas em duas horas"),
    TRES_EM_TRES(7, "Três em três horas"),
    QUATRO_EM_QUATRO(8, "Quatro em quatro horas"),
    SEIS_EM_SEIS(9, "Seis em seis horas"),
    OITO_EM_OITO(10, "Oito em oito horas"),
    DOZE_EM_DOZE(11, "Doze em doze horas");



    override fun toString(): String {
        return descricao
    }

    companion object {
        private val CODIGO_TO_TIPO = SparseArray<TipoFrequencia>()

        /**
         * Enum entries are constructed before the companion object, so values() is complete when
         * this loop runs.
         */
        init {
            for (frequencia in TipoFrequencia.values()) {
                CODIGO_TO_TIPO.put(frequencia.codigo, frequencia)
            }
        }

        operator fun get(codigo: Int): TipoFrequencia {
            return CODIGO_TO_TIPO.get(codigo)
        }
    }
}
