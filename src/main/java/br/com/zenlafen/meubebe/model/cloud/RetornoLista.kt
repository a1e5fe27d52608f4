package br.com.zenlafen.meubebe.model.cloud

import br.com.zenlafen.meubebe.model.ZenlaFenModel

/**
 * A page of results from the recipe service: codigoRetorno "0000" on success, the page in lista and
 * the total number of matches in numero_registros.
 */
class RetornoLista<T> : ZenlaFenModel() {
    @JvmField var lista: MutableList<T> = ArrayList()
    @JvmField var numero_registros: Int = 0
}
