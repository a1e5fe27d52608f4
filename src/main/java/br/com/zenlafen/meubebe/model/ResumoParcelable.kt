/*
 * Holds an id, an optional CriancaParcelable, an exibe flag and two nullable strings, and moves
 * them through an Android Parcel. writeToParcel writes the fields in a fixed order, and
 * Creator.createFromParcel reads them back in exactly that order, so the two must always change
 * together. The child record is preceded by an int flag (1 or 0), so a null crianca survives the
 * round trip even though the constructor default is a new instance.
 */
package br.com.zenlafen.meubebe.model

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable

@SuppressLint("ParcelCreator")
class ResumoParcelable(var id: Long = 0, var crianca: CriancaParcelable? = CriancaParcelable(),
                       var exibe: Boolean = false, var nomeView: String? = null, var posicao: String? = null) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(id)
        if (crianca != null) {
            dest.writeInt(1)
            crianca!!.writeToParcel(dest, 0)
        } else {
            dest.writeInt(0)
        }
        dest.writeInt(if (exibe) 1 else 0)
        dest.writeString(nomeView)
        dest.writeString(posicao)
    }

    override fun toString(): String {
        return "ResumoParcelable{" +
                "nomeView='" + nomeView + '\'' +
                ", posicao='" + posicao + '\'' +
                ", exibe='" + exibe + '\'' +
                '}'
    }

    class Creator : Parcelable.Creator<ResumoParcelable> {
        override fun createFromParcel(`in`: Parcel): ResumoParcelable {
            return ResumoParcelable(
                    `in`.readLong(),
                    if (`in`.readInt() != 0) {
                        CriancaParcelable.CREATOR.createFromParcel(`in`)
                    } else {
                        null
                    },
                    `in`.readInt() != 0,
                    `in`.readString(),
                    `in`.readString())
        }

        override fun newArray(size: Int): Array<ResumoParcelable?> {
            return arrayOfNulls(size)
        }
    }


    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<ResumoParcelable> = Creator()
    }
}
