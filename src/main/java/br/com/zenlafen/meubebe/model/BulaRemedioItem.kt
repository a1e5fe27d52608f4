package br.com.zenlafen.meubebe.model

/**
 * Immutable pair of a display name and a URL string.
 */
class BulaRemedioItem constructor(val nome : String, val url : String)
