/*
 * Describes one intercorrencia (descricao, tratamento, febre, data, photo fields, comentarios)
 * attached to an optional CriancaParcelable, and carries it through Android Parcels. writeToParcel
 * and Creator.createFromParcel walk the fields in one fixed order, with febre stored as 1/0 and an
 * int flag before the nested crianca, so both must change together. getFotos and numFotos parse
 * the photo list packed into foto1.
 */
package br.com.zenlafen.meubebe.model

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable
import android.text.TextUtils

@SuppressLint("ParcelCreator")
class IntercorrenciaParcelable(
    var id: Long = 0, var descricao: String? = null, var tratamento: String? = null, var febre: Boolean = false, var data: String? = null,
    var foto1: String? = null, var foto2: String? = null, var foto3: String? = null, var crianca: CriancaParcelable? = CriancaParcelable(),
    override var comentarios: String? = null
) : ZenlaFenModel(comentarios), Parcelable {

    // foto1 holds all photo paths joined by "-----"; trailing empty entries are dropped
    fun getFotos(): List<String> {
        // For example, "a.jpg-----b.jpg-----" splits to [a.jpg, b.jpg, ""] and yields [a.jpg,
        // b.jpg]. Empty entries in the middle are kept; a null foto1 gives an empty list.
        return this.foto1.orEmpty().split("-----").reversed().dropWhile { it.isEmpty() }.reversed()
    }

    /**
     * Gives the same count as getFotos().size: a null or empty foto1 yields 0, and "a-----b-----"
     * yields 2.
     */
    fun numFotos(): Int {
        var result = 0
        if (!TextUtils.isEmpty(foto1)) {
            result = this.foto1!!.split("-----").reversed().dropWhile { it.isEmpty() }.reversed().size
        }
        return result
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(id)
        dest.writeString(descricao)
        dest.writeString(tratamento)
        dest.writeInt(if (febre) 1 else 0)
        dest.writeString(data)
        dest.writeString(foto1)
        dest.writeString(foto2)
        dest.writeString(foto3)
        // Without this presence flag the reader could not tell a null crianca from nested data; on
        // 0, createFromParcel passes null instead of the default new CriancaParcelable.
        if (crianca != null) {
            dest.writeInt(1)
            crianca!!.writeToParcel(dest, 0)
        } else {
            dest.writeInt(0)
        }
        // comentarios goes last to match its place as the tenth constructor argument in
        // createFromParcel.
        dest.writeString(comentarios)
    }

    class Creator : Parcelable.Creator<IntercorrenciaParcelable> {
        override fun createFromParcel(source: Parcel): IntercorrenciaParcelable {
            return IntercorrenciaParcelable(
                source.readLong(), source.readString(), source.readString(), source.readInt() != 0, source.readString(),
                source.readString(), source.readString(), source.readString(), if (source.readInt() != 0) CriancaParcelable.CREATOR.createFromParcel(source) else null,
                source.readString()
            )
        }

        override fun newArray(size: Int): Array<IntercorrenciaParcelable?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<IntercorrenciaParcelable> = Creator()
    }
}
