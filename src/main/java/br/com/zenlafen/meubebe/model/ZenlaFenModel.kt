/*
 * Base class with fields shared by the models that extend it; all start at zero, null or false.
 */
package br.com.zenlafen.meubebe.model

/**
 * Classe que contém atributos básicos de uso geral
 */
open class ZenlaFenModel {
    var codigo: Long = 0
    var deletado: Int = 0
    var token: String? = null
    var codigoRetorno: String? = null
    var mensagemRetorno: String? = null
    var atualizado: Boolean = false
    /**
     * Open so subclasses may override it.
     */
    open var comentarios: String? = null

    constructor(){
    }

    constructor(comentarios: String?){
        this.comentarios = comentarios
    }
}
