/*
 * Reads and writes a child's document-visibility flags. Loading goes through DocumentosLoader and
 * Firebase, saving updates the child's Firebase node, and queryDocumentos reads the flags
 * synchronously from a local content provider.
 */
package app.sync

import android.content.Context
import app.util.FirebaseUtil
import app.util.ifNotNull
import br.com.zenlafen.meubebe.model.CriancaParcelable
import br.com.zenlafen.meubebe.model.DocumentosParcelable
import br.com.zenlafen.meubebe.ui.component.ValueCallback
import com.crashlytics.android.Crashlytics
import com.google.android.gms.tasks.Task

object DocumentosRepository {
    fun loadDocumentos(parcelable: CriancaParcelable?, callBack: ValueCallback<DocumentosParcelable>) {
        // The result arrives later through callBack, not as a return value.
        parcelable.ifNotNull(DocumentosLoader(callBack))
    }

    fun saveDocumentos(documentos: DocumentosParcelable, criancaParcelable: CriancaParcelable): Task<Void> {
        // Flags come from documentos but document numbers come from criancaParcelable, so both
        // must be current before saving.
        val dados: MutableMap<String, Any?> = hashMapOf(
                "mostrarCpf" to documentos.mostrarCpf,
                "mostrarRg" to documentos.mostrarRg,
                "mostrarCarteiraMedica" to documentos.mostrarCarteiraMedica,
                "mostrarCarteiraSus" to documentos.mostrarCarteiraSus,
                "mostrarPassaporte" to documentos.mostrarPassaporte,
                "cpf" to criancaParcelable.cpf,
                "rg" to criancaParcelable.rg,
                "carteiraMedica" to criancaParcelable.carteiraMedica,
                "numeroCarteiraSus" to criancaParcelable.numeroCarteiraSus,
                "passaporte" to criancaParcelable.passaporte)
        // updateChildren writes only these keys and leaves the node's other children untouched;
        // completion is reported through the returned Task.
        return FirebaseUtil.getCriancaReference(criancaParcelable).updateChildren(dados)
    }

    fun queryDocumentos(crianca: CriancaParcelable, context: Context): DocumentosParcelable {
        val campos = arrayOf("_id", "mostrar_cpf", "mostrar_rg", "mostrar_carteira_medica", "mostrar_carteira_sus", "mostrar_passaporte")

        val docCursor = context.contentResolver.query(
                MeuBebeUris.documentosUri,
                campos,
                "id_crianca=" + crianca.id,
                null,
                null)

        // Tags crash reports with the queried child before the cursor is read, so a failure below
        // shows which child it was.
        Crashlytics.setString("consultarDocumentosPorCrianca", "crianca = $crianca - id: ${crianca.id}")
        // Returned unchanged when the cursor is null or has no rows.
        var documento = DocumentosParcelable()

        // Only the first matching row is read.
        if (docCursor != null && docCursor.moveToFirst()) {
            val idxID = docCursor.getColumnIndexOrThrow("_id")
            val idxCpf = docCursor.getColumnIndexOrThrow("mostrar_cpf")
            val idxRg = docCursor.getColumnIndexOrThrow("mostrar_rg")
            val idxMedica = docCursor.getColumnIndexOrThrow("mostrar_carteira_medica")
            val idxSus = docCursor.getColumnIndexOrThrow("mostrar_carteira_sus")
            val idxPassaporte = docCursor.getColumnIndexOrThrow("mostrar_passaporte")
            val id = docCursor.getLong(idxID)
            // Only 1 means true, so a stored 0 or 2 both give false.
            val mostrarCpf = docCursor.getLong(idxCpf) == 1L
            val mostrarRg = docCursor.getLong(idxRg) == 1L
            val mostrarMedica = docCursor.getLong(idxMedica) == 1L
            val mostrarSus = docCursor.getLong(idxSus) == 1L
            val mostrarPassaporte = docCursor.getLong(idxPassaporte) == 1L
            documento = DocumentosParcelable(mostrarCpf,
                    mostrarRg,
                    mostrarMedica,
                    mostrarSus,
                    mostrarPassaporte,
                    id)
        }
        // Closes the cursor whenever the query returned one, whether or not it had rows.
        docCursor?.close()

        return documento
    }
}
