/*
 * Holds an id, start and end date and time strings, an optional CriancaParcelable, comments and an
 * optional earlier SonoParcelable, and moves them through a Parcel. writeToParcel and
 * Creator.createFromParcel must mirror each other field for field. Each nullable nested object is
 * preceded by a 1 or 0 int flag. The nested copy is written by the same method, so a chain of
 * copies is written depth-first and read back recursively through CREATOR.
 */
package br.com.zenlafen.meubebe.model

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable

@SuppressLint("ParcelCreator")
class SonoParcelable(var id: Long = 0, var dataInicio: String? = null, var horaInicio: String? = null, var dataFim: String? = null,
                     var horaFim: String? = null, var crianca: CriancaParcelable? = null, var comentarios: String? = null,
                     @Transient var sonoParcelableOriginal: SonoParcelable? = null) : Parcelable {


    /**
     * Lists id, the four date and time fields and comentarios; crianca and the nested copy are
     * left out.
     */
    override fun toString(): String {
        return "SonoParcelable{" +
                "id=" + id +
                ", dataInicio='" + dataInicio + '\''.toString() +
                ", horaInicio='" + horaInicio + '\''.toString() +
                ", dataFim='" + dataFim + '\''.toString() +
                ", horaFim='" + horaFim + '\''.toString() +
                ", comentarios='" + comentarios + '\''.toString() +
                '}'.toString()
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(id)
        dest.writeString(dataInicio)
        dest.writeString(horaInicio)
        dest.writeString(dataFim)
        dest.writeString(horaFim)
        if (crianca != null) {
            dest.writeInt(1)
            crianca!!.writeToParcel(dest, 0)
        } else {
            dest.writeInt(0)
        }
        dest.writeString(comentarios)
        if (sonoParcelableOriginal != null) {
            dest.writeInt(1)
            sonoParcelableOriginal!!.writeToParcel(dest, 0)
        } else {
            dest.writeInt(0)
        }
    }

    class Creator : Parcelable.Creator<SonoParcelable> {
        override fun createFromParcel(`in`: Parcel): SonoParcelable {
            return SonoParcelable(
                    `in`.readLong(),
                    `in`.readString(),
                    `in`.readString(),
                    `in`.readString(),
                    `in`.readString(),
                    if (`in`.readInt() != 0) {
                        CriancaParcelable.CREATOR.createFromParcel(`in`)
                    } else {
                        null
                    },
                    `in`.readString(),
                    if (`in`.readInt() != 0) {
                        // This recursion mirrors the nested write, and the flag read just before
                        // decides whether another SonoParcelable follows in the Parcel.
                        SonoParcelable.CREATOR.createFromParcel(`in`)
                    } else {
                        null
                    })
        }

        override fun newArray(size: Int): Array<SonoParcelable?> {
            return arrayOfNulls(size)
        }
    }

    companion object {

        const val SONO_PARCELABLE = "sono_parcelable"

        @JvmField val CREATOR: Parcelable.Creator<SonoParcelable> = Creator()
    }
}
