/*
 * Lists the days of the week with codes 1 (Domingo) through 7 (Sábado) and display names. Lookup
 * works by code or by display name, through two maps that the companion init fills once.
 */
package br.com.zenlafen.meubebe.model

import android.util.SparseArray

import java.util.HashMap

enum class TipoDiasSemana(var codigo: Int, var descricao: String) {

    DOMINGO(1, "Domingo"),
    SEGUNDA(2, "Segunda-feira"),
    TERCA(3, "Terça-feira"),
    QUARTA(4, "Quarta-feira"),
    QUINTA(5, "Quinta-feira"),
    SEXTA(6, "Sexta-feira"),
    SABADO(7, "Sábado");


    override fun toString(): String {
        return descricao
    }

    companion object {
        private val CODIGO_TO_TIPO = SparseArray<TipoDiasSemana>()
        private val NOME_TO_TIPO = HashMap<String, TipoDiasSemana>()

        init {
            for (semana in TipoDiasSemana.values()) {
                CODIGO_TO_TIPO.put(semana.codigo, semana)
                NOME_TO_TIPO[semana.descricao] = semana
            }
        }

        operator fun get(codigo: Int): TipoDiasSemana {
            return CODIGO_TO_TIPO.get(codigo)
        }

        operator fun get(nome: String): TipoDiasSemana {
            // A name that is not in the map, including one with different capitalisation, makes !!
            // throw NullPointerException.
            return NOME_TO_TIPO[nome]!!
        }
    }
}
