/*
 * Two entries, each with a code, a display name, a one-letter sigla and a matching connective
 * ("do" or "da"). TipoGenero[1] returns MASCULINO through a code-keyed SparseArray filled in the
 * companion init.
 */
package br.com.zenlafen.meubebe.model

import android.util.SparseArray

enum class TipoGenero(var codigo: Int, var descricao: String, var sigla: String, var conectivo: String) {

    MASCULINO(1, "Menino", "M", "do"),
    FEMININO(2, "Menina", "F", "da");

    override fun toString(): String {
        return descricao
    }

    companion object {
        private val CODIGO_TO_TIPO_GENERO = SparseArray<TipoGenero>()

        init {
            for (genero in TipoGenero.values()) {
                CODIGO_TO_TIPO_GENERO.put(genero.codigo, genero)
            }
        }

        operator fun get(codigo: Int): TipoGenero {
            return CODIGO_TO_TIPO_GENERO.get(codigo)
        }
    }
}
