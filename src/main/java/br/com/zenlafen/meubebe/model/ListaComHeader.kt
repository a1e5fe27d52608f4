package br.com.zenlafen.meubebe.model

/**
 * Pairs a header string with one model item; header rows carry no item. isMaisResultados starts false.
 */
class ListaComHeader<T : ZenlaFenModel>(val header: String, val parcelable: T?) {
    var isMaisResultados: Boolean = false
}
