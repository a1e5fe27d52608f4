/*
 * Holds one dente record (id, nome, data and an optional CriancaParcelable) and moves it through
 * Android Parcels. writeToParcel and Creator.createFromParcel must use the same field order, with
 * an int flag before the nested crianca. The no-argument and three-argument constructors both fill
 * crianca with a new CriancaParcelable.
 */
package br.com.zenlafen.meubebe.model

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable

@SuppressLint("ParcelCreator")
class DenteParcelable(
    var id: Long = 0, var nome: String? = null, var data: String? = null, var crianca: CriancaParcelable? = null
) : ZenlaFenModel(), Parcelable {

    constructor() : this(crianca = CriancaParcelable())

    constructor(id: Long, nome: String, data: String) : this(id, nome, data, CriancaParcelable())

    override fun toString(): String {
        return "$nome - $data"
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(id)
        dest.writeString(nome)
        dest.writeString(data)
        // The 1/0 flag tells createFromParcel whether nested crianca data follows, so a null
        // crianca comes back as null rather than as a default object.
        if (crianca != null) {
            dest.writeInt(1)
            crianca!!.writeToParcel(dest, 0)
        } else {
            dest.writeInt(0)
        }
    }

    class Creator : Parcelable.Creator<DenteParcelable> {
        override fun createFromParcel(source: Parcel): DenteParcelable {
            return DenteParcelable(
                source.readLong(), source.readString(), source.readString(),
                if (source.readInt() != 0) CriancaParcelable.CREATOR.createFromParcel(source) else null
            )
        }

        override fun newArray(size: Int): Array<DenteParcelable?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<DenteParcelable> = Creator()
    }
}
