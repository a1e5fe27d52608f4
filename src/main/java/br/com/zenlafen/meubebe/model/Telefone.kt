/*
 * Plain holder of two read-only, non-null strings, tipo and numero.
 */
package br.com.zenlafen.meubebe.model

class Telefone(val tipo: String, val numero: String)
