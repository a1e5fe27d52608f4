/*
 * Holds a temperatura reading with optional medication fields, date, time, a CriancaParcelable and
 * comments, and moves it through a Parcel. Two derived read-only properties build display text: a
 * medication sentence and the reading with a comma as its decimal separator. Parcel writing and
 * reading follow the same field order, with a 1 or 0 flag before the nullable crianca.
 */
package br.com.zenlafen.meubebe.model

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable
import android.text.TextUtils

@SuppressLint("ParcelCreator")
class TemperaturaParcelable(var id: Long = 0, var temperatura: String? = null, var remedio: String? = null,
                            var dosagem: String? = null, var tipoDosagem: String? = null, var data: String? = null, var hora: String? = null,
                            var crianca: CriancaParcelable? = null,
                            override var comentarios: String? = null) : ZenlaFenModel(comentarios), Parcelable {


    val descricao: String
        get() {
            // An empty or null dosagem gives an empty string. Otherwise tipoDosagem must hold a
            // numeric TipoDosagem code. For example, dosagem "5", tipoDosagem "1" and remedio "X"
            // give "Medicado 5 gota(s) de X".
            return if (TextUtils.isEmpty(dosagem)) "" else "Medicado " + dosagem + " " + TipoDosagem[Integer.parseInt(
                tipoDosagem!!
            )].descricao + " de " + remedio
        }

    val temperaturaFormatada: String
        get() = temperatura.toString().replace("[.]".toRegex(), ",")

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(id)
        dest.writeString(temperatura)
        dest.writeString(remedio)
        dest.writeString(dosagem)
        dest.writeString(tipoDosagem)
        dest.writeString(data)
        dest.writeString(hora)
        if (crianca != null) {
            dest.writeInt(1)
            crianca!!.writeToParcel(dest, 0)
        } else {
            dest.writeInt(0)
        }
        dest.writeString(comentarios)
    }

    class Creator : Parcelable.Creator<TemperaturaParcelable> {
        override fun createFromParcel(`in`: Parcel): TemperaturaParcelable {
            return TemperaturaParcelable(
                `in`.readLong(),
                `in`.readString(),
                `in`.readString(),
                `in`.readString(),
                `in`.readString(),
                `in`.readString(),
                `in`.readString(),
                if (`in`.readInt() != 0) {
                    CriancaParcelable.CREATOR.createFromParcel(`in`)
                } else {
                    null
                },
                `in`.readString()
            )
        }

        override fun newArray(size: Int): Array<TemperaturaParcelable?> {
            return arrayOfNulls(size)
        }
    }

    companion object {

        @JvmField val CREATOR: Parcelable.Creator<TemperaturaParcelable> = Creator()
    }
}
