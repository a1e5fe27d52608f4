/*
 * Lists body-mass-index categories with integer codes 1 to 7 and display labels; a companion
 * lookup built once lets TipoIMC[codigo] find a category, and toString shows its label.
 */
package br.com.zenlafen.meubebe.model

import android.util.SparseArray

enum class TipoIMC(var codigo: Int,  var descricao: String) {

    MUITO_ABAIXO_DO_PESO(1, "Muito abaixo do peso"),
    ABAIXO_DO_PESO(2, "Abaixo do peso"),
    PESO_NORMAL(3, "Peso normal"),
    ACIMA_DO_PESO(4, "Acima do peso"),
    OBESIDADE_I(5, "Obesidade I"),
    OBESIDADE_II(6, "Obesidade II (severa)"),
    OBESIDADE_III(7, "Obesidade III (mórbida)");

    companion object {

        private val CODIGO_TO_TIPO_IMC = SparseArray<TipoIMC>()

        init {
            for (imc in TipoIMC.values()) {
                CODIGO_TO_TIPO_IMC.put(imc.codigo, imc)
            }
        }

        /**
         * Looks up the SparseArray filled in init; codes outside 1 to 7 have no entry.
         */
        operator fun get(codigo: Int): TipoIMC {
            return CODIGO_TO_TIPO_IMC.get(codigo)
        }
    }

    override fun toString(): String {
        return descricao
    }

}
