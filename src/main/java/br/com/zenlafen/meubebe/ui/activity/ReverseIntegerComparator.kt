package br.com.zenlafen.meubebe.ui.activity

import java.util.Comparator

/**
 * Ordena inteiros no sentido invertido, ou seja, do maior para o menor
 */
internal object ReverseIntegerComparator : Comparator<Int> {

    override fun compare(o1: Int?, o2: Int?): Int {
        // Arguments are swapped: compare(1, 2) is positive, so 2 sorts first; a null argument
        // throws.
        return o2!!.compareTo(o1!!)
    }
}
