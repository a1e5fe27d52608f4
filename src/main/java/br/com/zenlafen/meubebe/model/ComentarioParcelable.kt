/*
 * Parcels a comment's sender, date, time, an integer entity kind and its long code, plus the
 * inherited comentarios text. Values are written in a fixed order and read back in the same order
 * by Creator.
 */
package br.com.zenlafen.meubebe.model

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable

@SuppressLint("ParcelCreator")
class ComentarioParcelable(

        var quemEnviou: String? = null,

        var data: String? = null,

        var hora: String? = null,

        var entidade: Int = 0,

        var codigoEntidade: Long = 0

) : ZenlaFenModel(), Parcelable {

    /**
     * All fields start null or zero, the same as the primary defaults.
     */
    constructor() : this(null, null, null, 0, 0)

    override fun describeContents(): Int = 0

    /**
     * These five fields and the comment text (comentarios, from ZenlaFenModel) are parceled.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(this.quemEnviou)
        dest.writeString(this.data)
        dest.writeString(this.hora)
        dest.writeInt(this.entidade)
        dest.writeLong(this.codigoEntidade)
        dest.writeString(this.comentarios)
    }

    class Creator : Parcelable.Creator<ComentarioParcelable> {
        /**
         * Constructor arguments are read first, then apply reads comentarios, matching its place
         * as the last value written.
         */
        override fun createFromParcel(parcel: Parcel) = ComentarioParcelable(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readInt(),
                parcel.readLong()
        ).apply { comentarios = parcel.readString() }

        override fun newArray(size: Int) = arrayOfNulls<ComentarioParcelable>(size)
    }

    companion object {
        const val COMENTARIOS_ONLINE_PARCELABLE = "br.com.zenlafen.meubebe.comentarios.online"

        @JvmField
        val CREATOR = Creator()
    }
}
