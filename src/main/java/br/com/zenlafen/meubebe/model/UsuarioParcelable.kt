/*
 * Holds a user's profile strings and moves them through an Android Parcel. writeToParcel writes
 * the ten fields in constructor order and CREATOR reads them back in that same order, so both
 * lists must change together.
 */
package br.com.zenlafen.meubebe.model

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable

@SuppressLint("ParcelCreator")
class UsuarioParcelable(
    var id: String? = null,
    var nome: String? = null,
    var genero: String? = null,
    var cidade: String? = null,
    var estado: String? = null,
    var email: String? = null,
    var pais: String? = null,
    private var senha: String? = null,
    private val chaveGcm: String? = null,
    private val statusConvite: String? = null
) : ZenlaFenModel(), Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Every field, including the private senha, chaveGcm and statusConvite, goes in as a nullable
     * string; flags is not used.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(nome)
        parcel.writeString(genero)
        parcel.writeString(cidade)
        parcel.writeString(estado)
        parcel.writeString(email)
        parcel.writeString(pais)
        parcel.writeString(senha)
        parcel.writeString(chaveGcm)
        parcel.writeString(statusConvite)
    }

    companion object {
        const val USUARIO = "br.com.zenlafen.meubebe.model.USUARIO"

        @JvmField
        val CREATOR: Parcelable.Creator<UsuarioParcelable> = object : Parcelable.Creator<UsuarioParcelable> {
            // Each readString fills the next constructor parameter by position, from id to
            // statusConvite, so a reordered read would swap values between fields.
            override fun createFromParcel(`in`: Parcel): UsuarioParcelable? {
                return UsuarioParcelable(
                    `in`.readString(),
                    `in`.readString(),
                    `in`.readString(),
                    `in`.readString(),
                    `in`.readString(),
                    `in`.readString(),
                    `in`.readString(),
                    `in`.readString(),
                    `in`.readString(),
                    `in`.readString()
                )
            }

            // Returns an array of the requested size with every slot null.
            override fun newArray(size: Int): Array<UsuarioParcelable?> {
                return arrayOfNulls(size)
            }
        }
    }
}
