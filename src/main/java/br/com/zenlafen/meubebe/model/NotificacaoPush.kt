/*
 * Holds a notification's data, hora, titulo and texto as nullable strings with no identifier, and
 * passes them between components as a Parcelable.
 */
package br.com.zenlafen.meubebe.model

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable

@SuppressLint("ParcelCreator")
class NotificacaoPush(
        var data: String? = null,
        var hora: String? = null,
        var titulo: String? = null,
        var texto: String? = null
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The four strings are written in constructor order so that createFromParcel can feed them
     * back positionally.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(data)
        dest.writeString(hora)
        dest.writeString(titulo)
        dest.writeString(texto)
    }

    class Creator : Parcelable.Creator<NotificacaoPush> {

        override fun createFromParcel(`in`: Parcel): NotificacaoPush {
            return NotificacaoPush(
                    `in`.readString(),
                    `in`.readString(),
                    `in`.readString(),
                    `in`.readString())
        }

        override fun newArray(size: Int): Array<NotificacaoPush?> {
            return arrayOfNulls(size)
        }
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<NotificacaoPush> = Creator()
    }

}
