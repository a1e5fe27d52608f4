/*
 * Plain holder that pairs an optional CriancaParcelable with twenty-one Boolean switches, one per
 * record category such as peso, vacinas or papinha, all starting true; it has no parceling and no
 * logic of its own.
 */
package br.com.zenlafen.meubebe.model

class GerenciadorParcelable {

    var crianca: CriancaParcelable? = null
    var peso: Boolean = true
    var altura: Boolean = true
    var documentos: Boolean = true
    var alergias: Boolean = true
    var medicos: Boolean = true
    var remedios: Boolean = true
    var amamentacao: Boolean = true
    var fralda: Boolean = true
    var troninho: Boolean = true
    var perimetro_cefalico: Boolean = true
    var temperatura: Boolean = true
    var sonos: Boolean = true
    var banhos: Boolean = true
    var dentes: Boolean = true
    var notas: Boolean = true
    var album: Boolean = true
    var consultas: Boolean = true
    var intercorrencias: Boolean = true
    var vacinas: Boolean = true
    var bulas: Boolean = true
    var papinha: Boolean = true
}
