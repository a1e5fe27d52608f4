/*
 * Lists blood types with codes 0 to 8, display labels and a drawable resource per type; a
 * companion lookup built once lets TipoSangue[codigo] find a type, and toString shows its label.
 */
package br.com.zenlafen.meubebe.model

import android.util.SparseArray

import br.com.zenlafen.meubebe.R

enum class TipoSangue(var codigo: Long, var descricao: String, var drawableId: Int) {

    /**
     * Code 0 means not informed and uses the platform's transparent color instead of a type icon.
     */
    NAO_INFORMADO(0, "não informado", android.R.color.transparent),

    O_POSITITVO(1, "O+", R.drawable.ic_sangue_o_pos),
    O_NEGATIVO(2, "O-", R.drawable.ic_sangue_o_neg),
    A_POSITIVO(3, "A+", R.drawable.ic_sangue_a_pos),
    A_NEGATIVO(4, "A-", R.drawable.ic_sangue_a_neg),
    B_POSITIVO(5, "B+", R.drawable.ic_sangue_b_pos),
    B_NEGATIVO(6, "B-", R.drawable.ic_sangue_b_neg),
    AB_POSITIVO(7, "AB+", R.drawable.ic_sangue_ab_pos),
    AB_NEGATIVO(8, "AB-", R.drawable.ic_sangue_ab_neg);

    companion object {

        private val CODIGO_TO_TIPO_SANGUE = SparseArray<TipoSangue>()

        init {
            for (sangue in TipoSangue.values()) {
                CODIGO_TO_TIPO_SANGUE.put(sangue.codigo.toInt(), sangue)
            }
        }

        /**
         * The Long code is narrowed with toInt to the Int keys stored in init.
         */
        operator fun get(codigo: Long): TipoSangue {
            return CODIGO_TO_TIPO_SANGUE.get(codigo.toInt())
        }
    }

    override fun toString(): String {
        return descricao
    }

}
