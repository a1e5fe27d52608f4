/*
 * Carries a contact record, made of an id and six optional strings (nome, especialidade, telefone,
 * telefoneComercial, endereco, crm), between Android components as a Parcelable. writeToParcel
 * writes the fields in declaration order, and Creator reads them back positionally into the
 * constructor.
 */
package br.com.zenlafen.meubebe.model

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable

@SuppressLint("ParcelCreator")
class MedicoParcelable(
        var id: Long = 0,
        var nome: String? = null,
        var especialidade: String? = null,
        var telefone: String? = null,
        var telefoneComercial: String? = null,
        var endereco: String? = null,
        var crm: String? = null
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The order here must match the read order in createFromParcel; swapping two strings would
     * silently swap their values on the receiving side.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(id)
        dest.writeString(nome)
        dest.writeString(especialidade)
        dest.writeString(telefone)
        dest.writeString(telefoneComercial)
        dest.writeString(endereco)
        dest.writeString(crm)
    }

    class Creator : Parcelable.Creator<MedicoParcelable> {

        override fun createFromParcel(`in`: Parcel): MedicoParcelable {
            return MedicoParcelable(
                    `in`.readLong(),
                    `in`.readString(),
                    `in`.readString(),
                    `in`.readString(),
                    `in`.readString(),
                    `in`.readString(),
                    `in`.readString())
        }

        override fun newArray(size: Int): Array<MedicoParcelable?> {
            return arrayOfNulls(size)
        }
    }

    companion object {

        /**
         * Key for passing this record in an Intent or Bundle.
         */
        const val MEDICO_PARCELABLE = "medico_parc"

        @JvmField
        val CREATOR: Parcelable.Creator<MedicoParcelable> = Creator()
    }
}
