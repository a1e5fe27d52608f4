/*
 * Carries an id, three text fields and an optional CriancaParcelable through Android parcels.
 * writeToParcel and Creator must keep the same order: id, three strings, a presence flag, then the
 * child's own fields.
 */
package br.com.zenlafen.meubebe.model

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable

@SuppressLint("ParcelCreator")
class AlergiaParcelable(

    var id: Long = 0,

    var substancia: String? = null,

    var sintomas: String? = null,

    var tratamento: String? = null,

    var crianca: CriancaParcelable? = null
) : ZenlaFenModel(), Parcelable {

    /**
     * A no-argument call lands here and attaches an empty CriancaParcelable, while the primary
     * constructor's default leaves crianca null.
     */
    constructor() : this(0, null, null, null, CriancaParcelable())

    override fun describeContents(): Int = 0

    /**
     * Inherited ZenlaFenModel fields such as codigo and comentarios are not written, so they come
     * back at their defaults after a round trip.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(this.id)
        dest.writeString(this.substancia)
        dest.writeString(this.sintomas)
        dest.writeString(this.tratamento)
        // The 1/0 flag tells the reader whether child fields follow; a null child writes only 0.
        if (this.crianca != null) {
            dest.writeInt(1)
            this.crianca?.writeToParcel(dest, 0)
        } else
            dest.writeInt(0)
    }

    class Creator : Parcelable.Creator<AlergiaParcelable> {
        override fun createFromParcel(parcel: Parcel) = AlergiaParcelable(
                parcel.readLong(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() != 0) CriancaParcelable.CREATOR.createFromParcel(parcel) else null
        )

        override fun newArray(size: Int) = arrayOfNulls<AlergiaParcelable>(size)
    }

    companion object {
        const val ALERGIA = "alergia_parcelable"

        @JvmField
        val CREATOR = Creator()
    }
}
