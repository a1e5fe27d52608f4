/*
 * Value that pairs a hospital name with an address; equality and hashing use both fields, while
 * toString shows only the name.
 */
package br.com.zenlafen.meubebe.model

class HospitalAutoComplete(private val hospital: String?, val endereco: String?) {

    override fun equals(obj: Any?): Boolean {
        return if (obj is HospitalAutoComplete) {
            obj.hospital == hospital && obj.endereco == endereco
        } else false
    }

    /**
     * For example, hospital "ab" with a null endereco gives (2 + 0) * 20 + 3105 = 3145.
     */
    override fun hashCode(): Int {
        return ((hospital?.length ?: 0) + if (endereco == null) 0 else endereco.length) * 20 + ((hospital?.hashCode()
                ?: 0) + if (endereco == null) 0 else endereco.hashCode())
    }

    override fun toString(): String {
        return if (hospital == null) "" else hospital
    }
}
