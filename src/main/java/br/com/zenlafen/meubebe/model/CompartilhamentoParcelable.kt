/*
 * Carries a record of ten nullable strings and one int through an Android Parcel and rebuilds it
 * on the other side. A Parcel holds no field names, so writeToParcel and Creator.createFromParcel
 * must handle the fields in the same order and with the same types. The companion CREATOR is the
 * entry point the platform uses to unflatten the record.
 */
package br.com.zenlafen.meubebe.model

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable

@SuppressLint("ParcelCreator")
class CompartilhamentoParcelable(
        var dePara: String? = null,
        var idUsuarioDe: String? = null,
        var idUsuarioPara: String? = null,
        var crianca: String? = null,
        var statusConvite: String? = null,
        var nomeDe: String? = null,
        var nomePara: String? = null,
        var emailPara: String? = null,
        var nomeCrianca: String? = null,
        var generoCrianca: Int = 0,
        val emailDe: String? = null
) : Parcelable {

    /**
     * The order here is the wire format: nine strings, then generoCrianca as an int, then emailDe.
     * Any field that is added or moved must change createFromParcel in the same way.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(dePara)
        parcel.writeString(idUsuarioDe)
        parcel.writeString(idUsuarioPara)
        parcel.writeString(crianca)
        parcel.writeString(statusConvite)
        parcel.writeString(nomeDe)
        parcel.writeString(nomePara)
        parcel.writeString(emailPara)
        parcel.writeString(nomeCrianca)
        parcel.writeInt(generoCrianca)
        parcel.writeString(emailDe)
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<CompartilhamentoParcelable> {
        override fun createFromParcel(parcel: Parcel): CompartilhamentoParcelable {
            // Reads the values back by position in the constructor's parameter order, which
            // matches the write order. Strings written as null come back as null.
            return CompartilhamentoParcelable(
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readInt(),
                    parcel.readString())
        }

        override fun newArray(size: Int): Array<CompartilhamentoParcelable?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CompartilhamentoParcelable> = Creator()
    }

}
