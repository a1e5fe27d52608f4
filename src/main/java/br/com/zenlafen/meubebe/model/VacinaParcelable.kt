/*
 * Holds one vaccine entry, with name, dose, disease, date, whether it was taken, notes,
 * descriptive texts, a month count and a group-header flag, and lets it pass between Android
 * components as a Parcelable. Every secondary constructor and the CREATOR end in the primary
 * constructor, which assigns each field. writeToParcel and CREATOR must keep the same field order.
 * equals and hashCode depend on id alone, and header turns meses into a display label.
 */
package br.com.zenlafen.meubebe.model

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable

@SuppressLint("ParcelCreator")
class VacinaParcelable : Parcelable {

    var id: Long = 0
    var data: String? = null
    var tomou: Boolean = false
    var comentarios: String? = null
    var doenca: String? = null
    var dose: String? = null
    var nome: String? = null
    var oQueE: String? = null

    var administracao: String? = null
    var efeitosAdversosPossiveis: String? = null

    var meses: Int = 0
    var isGroupHeader: Boolean = false

    /**
     * Primary constructor. All parameters have defaults, so callers may name only the ones they
     * need.
     */
    constructor(
        id: Long = 0, data: String? = null, tomou: Boolean = false, comentarios: String? = null, doenca: String? = null,
        dose: String? = null, nome: String? = null, oQueE: String? = null, administracao: String? = null,
        efeitosAdversosPossiveis: String? = null, meses: Int = 0,
        groupHeader: Boolean = false
    ) {
        this.id = id
        this.data = data
        this.tomou = tomou
        this.comentarios = comentarios
        this.doenca = doenca
        this.dose = dose
        this.nome = nome
        this.oQueE = oQueE
        this.administracao = administracao
        this.efeitosAdversosPossiveis = efeitosAdversosPossiveis
        this.meses = meses
        this.isGroupHeader = groupHeader
    }

    constructor() : this(0L, null, false, null, null, null, null, null, null, null, 0, false)

    /**
     * Takes tomou as an Int, where only 1 means taken. It puts meses before oQueE, unlike the
     * primary order, and always sets the group-header flag to false.
     */
    constructor(id: Long, data: String, tomou: Int, comentarios: String, doenca: String, dose: String, nome: String, meses: Int,
              oQueE: String, administracao: String, efeitosAdversosPossiveis: String) : this(id, data, tomou == 1, comentarios, doenca, dose, nome, oQueE, administracao, efeitosAdversosPossiveis, meses, false) {

    }

    /**
     * Builds an entry from only id and meses, with empty strings rather than nulls for the texts
     * and tomou false.
     */
    constructor(id: Long, meses: Int) : this(id, "", 0, "", "", "", "", meses, "", "", "") {
    }

    // Two vaccines are equal when their ids have the same text form
    override fun equals(another: Any?): Boolean {
        if (another !is VacinaParcelable) {
            return false
        }
        return String.format("%s", another.id) == String.format("%s", this.id)
    }

    /**
     * Hashes the same id that equals compares, so equal entries share a hash code in sets and
     * maps.
     */
    override fun hashCode(): Int {
        return id.hashCode()
    }

    /**
     * Label for meses: 0 gives "Ao nascer" and 1 to 12 give, for example, "6 meses". Above 12 it
     * splits into years and remaining months, so 15 gives "1 ano e 3 meses", 13 gives "1 ano e 1
     * mês" and 24 gives "2 anos".
     */
    val header: String
        get() {
            var meses = this.meses.toString() + " meses"
            if (this.meses == 0) {
                meses = "Ao nascer"
            } else if (this.meses > 12) {
                val anos = this.meses / 12
                val mesesRestantes = this.meses % 12
                meses = anos.toString() + (if (anos > 1) " anos" else " ano") + (if (mesesRestantes > 0) " e " + mesesRestantes + (if (mesesRestantes > 1) " meses" else " mês") else "")
            }
            return meses
        }

    override fun toString(): String {
        return "VacinaParcelable{" +
                "nome='" + nome + '\''.toString() +
                ", dose='" + dose + '\''.toString() +
                ", tomou='" + tomou + '\''.toString() +
                '}'.toString()
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Writes the fields in exactly the order createFromParcel reads them, with booleans as 1 or 0.
     * Adding, removing or reordering a field here without the same change there shifts every later
     * value.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(this.id)
        dest.writeString(this.data)
        dest.writeInt(if (this.tomou) 1 else 0)
        dest.writeString(this.comentarios)
        dest.writeString(this.doenca)
        dest.writeString(this.dose)
        dest.writeString(this.nome)
        dest.writeString(this.oQueE)
        dest.writeString(this.administracao)
        dest.writeString(this.efeitosAdversosPossiveis)
        dest.writeInt(this.meses)
        dest.writeInt(if (this.isGroupHeader) 1 else 0)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<VacinaParcelable> = object : Parcelable.Creator<VacinaParcelable> {
            override fun createFromParcel(source: Parcel): VacinaParcelable {
                // Reads in write order and treats any nonzero int as true.
                return VacinaParcelable(source.readLong(), source.readString(), source.readInt() != 0, source.readString(),
                    source.readString(), source.readString(), source.readString(), source.readString(),
                    source.readString(), source.readString(), source.readInt(), source.readInt() != 0)
            }

            override fun newArray(size: Int): Array<VacinaParcelable?> {
                return arrayOfNulls(size)
            }
        }
    }
}
