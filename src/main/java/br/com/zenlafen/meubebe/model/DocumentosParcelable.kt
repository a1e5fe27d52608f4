/*
 * Carries five show/hide flags for child documents plus an id through Android Parcels. Each
 * Boolean is written as the int 1 or 0 and read back as true for any nonzero value. The Creator
 * reads in the same order the fields are written, so adding a field means changing both in step.
 */
package br.com.zenlafen.meubebe.model

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable

@SuppressLint("ParcelCreator")
class DocumentosParcelable(
    var mostrarCpf: Boolean = false,
    var mostrarRg: Boolean = false,
    var mostrarCarteiraMedica: Boolean = false,
    var mostrarCarteiraSus: Boolean = false,
    var mostrarPassaporte: Boolean = false,
    private var id: Long = 0
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt((if (mostrarCpf) 1 else 0)!!)
        dest.writeInt((if (mostrarRg) 1 else 0)!!)
        dest.writeInt((if (mostrarCarteiraMedica) 1 else 0)!!)
        dest.writeInt((if (mostrarCarteiraSus) 1 else 0)!!)
        dest.writeInt((if (mostrarPassaporte) 1 else 0)!!)
        // id is written last because the Creator passes it as the sixth constructor argument,
        // after the five flags.
        dest.writeLong(id)
    }

    class Creator : Parcelable.Creator<DocumentosParcelable> {
        override fun createFromParcel(source: Parcel): DocumentosParcelable {
            return DocumentosParcelable(
                source.readInt() != 0,
                source.readInt() != 0,
                source.readInt() != 0,
                source.readInt() != 0,
                source.readInt() != 0,
                source.readLong()
            )
        }

        override fun newArray(size: Int): Array<DocumentosParcelable?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<DocumentosParcelable> = Creator()
    }
}
