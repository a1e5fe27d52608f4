/*
 * Parcels a float measurement, its date, a stored formatted string, an optional child and
 * comments. circunferenciaFormatada is kept and parceled as given; nothing here derives it from
 * circunferencia, so the two can disagree if only one is set.
 */
package br.com.zenlafen.meubebe.model

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable

@SuppressLint("ParcelCreator")
class CircunferenciaParcelable(

    var id: Long = 0,

    var circunferencia: Float = 0.toFloat(),

    var data: String? = null,

    var circunferenciaFormatada: String? = null,

    var crianca: CriancaParcelable? = null,

    var comentarios: String? = null

) : Parcelable {

    /**
     * The no-argument form matches the defaults, leaving crianca null rather than an empty child.
     */
    constructor()
        : this(0, 0f, null, null, null, null)

    override fun toString(): String {
        // This uses the raw float, not circunferenciaFormatada, so 35.0f prints "35.0cm - "
        // followed by data.
        return "${circunferencia}cm - $data"
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(this.id)
        dest.writeFloat(this.circunferencia)
        dest.writeString(this.data)
        dest.writeString(this.circunferenciaFormatada)
        // Flag 0 or 1 tells the reader whether child fields sit between circunferenciaFormatada
        // and comentarios.
        if (this.crianca != null) {
            dest.writeInt(1)
            this.crianca?.writeToParcel(dest, 0)
        } else
            dest.writeInt(0)
        dest.writeString(this.comentarios)
    }

    class Creator : Parcelable.Creator<CircunferenciaParcelable> {
        override fun createFromParcel(parcel: Parcel) = CircunferenciaParcelable(
                parcel.readLong(),
                parcel.readFloat(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() != 0) CriancaParcelable.CREATOR.createFromParcel(parcel) else null,
                parcel.readString()
        )

        override fun newArray(size: Int) = arrayOfNulls<CircunferenciaParcelable>(size)
    }

    companion object {
        const val LISTA_CIRCUNFERENCIA_PARCELABLE = "LISTA_CIRCUNFERENCIA_PARCELABLE"

        @JvmField
        val CREATOR = Creator()
    }
}
