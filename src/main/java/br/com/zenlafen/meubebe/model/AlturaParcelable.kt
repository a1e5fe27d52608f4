/*
 * Parcels a float measurement with a date string and an optional child, and formats the value for
 * display. The formatted getter swaps the decimal point for a comma, while toString keeps the
 * point.
 */
package br.com.zenlafen.meubebe.model

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable
import kotlin.text.Regex

@SuppressLint("ParcelCreator")
class AlturaParcelable(

    var id: Long = 0,

    var altura: Float = 0.toFloat(),

    var data: String? = null,

    var crianca: CriancaParcelable? = null

) : ZenlaFenModel(), Parcelable {

    constructor() : this(0, 0f, null, CriancaParcelable())

    /**
     * This three-argument form always attaches a fresh empty CriancaParcelable.
     */
    constructor(id: Long, altura: Float, data: String) : this(id, altura, data, CriancaParcelable())

    /**
     * The regex [.] matches a literal dot, so 52.5f gives "52.5" and then "52,5".
     */
    val alturaFormatada: String
        get() = altura.toString().replace(Regex("[.]"), ",")

    /**
     * With altura 52.5f and null data this yields "52.5cm - null".
     */
    override fun toString(): String = altura.toString() + "cm - " + data

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(this.id)
        dest.writeFloat(this.altura)
        dest.writeString(this.data)
        // Creator reads this flag before deciding whether to read a child, so both sides must keep
        // the same order.
        if (this.crianca != null) {
            dest.writeInt(1)
            this.crianca?.writeToParcel(dest, 0)
        } else
            dest.writeInt(0)
    }

    class Creator : Parcelable.Creator<AlturaParcelable> {
        override fun createFromParcel(parcel: Parcel) = AlturaParcelable(
                parcel.readLong(),
                parcel.readFloat(),
                parcel.readString(),
                if (parcel.readInt() != 0) CriancaParcelable.CREATOR.createFromParcel(parcel) else null
        )

        override fun newArray(size: Int) = arrayOfNulls<AlturaParcelable>(size)
    }

    companion object {
        const val LISTA_ALTURA_PARCELABLE = "br.com.zenlafen.meubebe.LISTA_ALTURA_PARCELABLE"

        @JvmField
        val CREATOR = Creator()
    }
}
