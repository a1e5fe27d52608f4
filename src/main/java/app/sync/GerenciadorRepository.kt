/*
 * Reads and clears rows of on/off flags exposed by a content provider at
 * MeuBebeUris.gerenciadorUri. getGerenciadorByCrianca queries the flag columns for one crianca id
 * and turns each stored string into a boolean, where only "1" counts as true. A null crianca, a
 * missing row or any exception yields a freshly constructed GerenciadorParcelable, so callers
 * always get a non-null result.
 */
package app.sync

import android.content.Context
import br.com.zenlafen.meubebe.model.CriancaParcelable
import br.com.zenlafen.meubebe.model.GerenciadorParcelable

object GerenciadorRepository {

    /**
     * A null selection with null arguments asks the provider to delete every row at the URI. Any
     * exception is printed and swallowed, so the caller cannot tell whether the delete succeeded.
     */
    fun clearGerenciador(context: Context) {
        try {
            context.contentResolver.delete(MeuBebeUris.gerenciadorUri, null, null)
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    fun getGerenciadorByCrianca(parcelable: CriancaParcelable?, context: Context): GerenciadorParcelable {
        if (parcelable != null) {
            try {
                // The selection is built by string concatenation with no selection args, so id 7
                // becomes "id_crianca=7". The sort order is null.
                val cursor = context.contentResolver.query(
                        MeuBebeUris.gerenciadorUri, arrayOf("peso", "altura",
                        "documentos", "alergias", "medicos",
                        "remedios", "amamentacao", "fralda",
                        "troninho", "perimetro_cefalico", "temperatura",
                        "sonos", "banhos", "dentes", "notas",
                        "album", "consultas", "intercorrencias",
                        "vacinas", "papinha", "bulas"), "id_crianca=" + parcelable.id, null, null)

                // Stores a key/value pair in Crashlytics so that a later crash report shows which
                // crianca was being read.
                com.crashlytics.android.Crashlytics.setString("GerenciadorParcelable::consultarPorCrianca", "crianca = ${parcelable.toString()} - id: ${parcelable.id}")


                val item = GerenciadorParcelable()

                // Only the first matching row is read, and any further rows are ignored. An empty
                // cursor leaves every flag at the default of a new GerenciadorParcelable.
                if (cursor != null && cursor.count > 0 && cursor.moveToFirst()) {

                    // Comparing "1" to the string puts the literal first, so a null column gives
                    // false instead of throwing. "0" or any other text also gives false.
                    item.peso = "1" == cursor.getString(cursor.getColumnIndexOrThrow("peso"))
                    item.altura = "1" == cursor.getString(cursor.getColumnIndexOrThrow("altura"))
                    item.documentos = "1" == cursor.getString(cursor.getColumnIndexOrThrow("documentos"))
                    item.alergias = "1" == cursor.getString(cursor.getColumnIndexOrThrow("alergias"))
                    item.medicos = "1" == cursor.getString(cursor.getColumnIndexOrThrow("medicos"))
                    item.remedios = "1" == cursor.getString(cursor.getColumnIndexOrThrow("remedios"))
                    item.amamentacao = "1" == cursor.getString(cursor.getColumnIndexOrThrow("amamentacao"))
                    item.fralda = "1" == cursor.getString(cursor.getColumnIndexOrThrow("fralda"))
                    item.troninho = "1" == cursor.getString(cursor.getColumnIndexOrThrow("troninho"))
                    item.perimetro_cefalico = "1" == cursor.getString(cursor.getColumnIndexOrThrow("perimetro_cefalico"))
                    item.temperatura = "1" == cursor.getString(cursor.getColumnIndexOrThrow("temperatura"))
                    item.sonos = "1" == cursor.getString(cursor.getColumnIndexOrThrow("sonos"))
                    item.banhos = "1" == cursor.getString(cursor.getColumnIndexOrThrow("banhos"))
                    item.dentes = "1" == cursor.getString(cursor.getColumnIndexOrThrow("dentes"))
                    item.notas = "1" == cursor.getString(cursor.getColumnIndexOrThrow("notas"))
                    item.album = "1" == cursor.getString(cursor.getColumnIndexOrThrow("album"))
                    item.consultas = "1" == cursor.getString(cursor.getColumnIndexOrThrow("consultas"))
                    item.intercorrencias = "1" == cursor.getString(cursor.getColumnIndexOrThrow("intercorrencias"))
                    item.vacinas = "1" == cursor.getString(cursor.getColumnIndexOrThrow("vacinas"))
                    item.bulas = "1" == cursor.getString(cursor.getColumnIndexOrThrow("bulas"))
                    item.papinha = "1" == cursor.getString(cursor.getColumnIndexOrThrow("papinha"))
                }

                cursor?.close()

                return item
            } catch (e: Exception) {
                e.printStackTrace()
            }

        }
        return GerenciadorParcelable()
    }

}
