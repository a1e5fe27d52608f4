/*
 * Lists birth delivery types with codes 0 to 8 and display labels, 0 meaning not informed; a
 * companion lookup built once lets TipoParto[codigo] find a type, and toString shows its label.
 */
package br.com.zenlafen.meubebe.model

import android.util.SparseArray

enum class TipoParto(var codigo: Long, var descricao: String) {

    NAO_INFORMADO(0, "não informado"),

    NORMAL(1,"Normal"),
    NATURAL(2,"Natural"),
    HUMANIZADO(3,"Humanizado"),
    CESAREA(4,"Cesárea"),
    FORCEPS(5,"Fórceps"),
    VACUO_EXTRATOR(6,"Vácuo Extrator"),
    AGUA(7,"Água"),
    COCORAS(8,"Cócoras");

    companion object {

        private val CODIGO_TO_TIPO_PARTO = SparseArray<TipoParto>()

        init {
            for (parto in TipoParto.values()) {
                CODIGO_TO_TIPO_PARTO.put(parto.codigo.toInt(), parto)
            }
        }

        /**
         * Narrows the Long with toInt to match the Int keys stored in init.
         */
        operator fun get(codigo: Long): TipoParto {
            return CODIGO_TO_TIPO_PARTO.get(codigo.toInt())
        }
    }

    override fun toString(): String {
        return descricao
    }

}
