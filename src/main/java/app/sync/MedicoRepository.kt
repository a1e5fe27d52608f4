/*
 * Reads doctors from the shared medicos reference through MedicoListener, reads them synchronously
 * from the local content provider, and deletes one by id. Both reads return doctors sorted by
 * name; the local read sorts in SQL with localized collation.
 */
package app.sync

import android.content.Context
import app.util.FirebaseUtil
import br.com.zenlafen.meubebe.model.MedicoParcelable
import br.com.zenlafen.meubebe.ui.component.ValueCallback
import com.google.android.gms.tasks.Task

object MedicoRepository {
    fun loadMedicos(callBack: ValueCallback<List<MedicoParcelable>>) {
        val listener = MedicoListener(callBack)
        // After the one-shot read, keepSynced keeps the medicos path cached locally for later
        // reads.
        FirebaseUtil.getMedicosReference().addListenerForSingleValueEvent(listener)
        FirebaseUtil.getMedicosReference().keepSynced(true)
    }

    fun listMedicos(context: Context): ArrayList<MedicoParcelable>? {
        val projection = arrayOf<String>("_id", "nome", "especialidade", "telefone", "telefone_comercial", "endereco")

        // There is no selection, so every row is returned, ordered by name ascending with
        // localized collation; this order can differ from MedicoNameComparator's plain String
        // order.
        val cursor = context.getContentResolver().query(
                MeuBebeUris.medicoUri, projection, null, null, "nome COLLATE LOCALIZED ASC")

        var medicos = ArrayList<MedicoParcelable>()

        // A null cursor returns the empty list. Otherwise each row maps to one doctor, with _id
        // widened from int to long, and the cursor is closed after the loop.
        cursor?.let {
            val idx_id = cursor.getColumnIndexOrThrow("_id")
            val idx_nome = cursor.getColumnIndexOrThrow("nome")
            val idx_especialidade = cursor.getColumnIndexOrThrow("especialidade")
            val idx_telefone = cursor.getColumnIndexOrThrow("telefone")
            val idx_telefone_comercial = cursor.getColumnIndexOrThrow("telefone_comercial")
            val idx_endereco = cursor.getColumnIndexOrThrow("endereco")

            medicos = ArrayList<MedicoParcelable>(cursor.getCount())
            while (cursor.moveToNext()) {
                val parcelable = MedicoParcelable()
                parcelable.id = cursor.getInt(idx_id).toLong()
                parcelable.nome = cursor.getString(idx_nome)
                parcelable.especialidade = cursor.getString(idx_especialidade)
                parcelable.telefone = cursor.getString(idx_telefone)
                parcelable.telefoneComercial = cursor.getString(idx_telefone_comercial)
                parcelable.endereco = cursor.getString(idx_endereco)
                medicos.add(parcelable)
            }
            cursor.close()
        }
        return medicos
    }

    fun deleteMedico(id: Long): Task<Void> {
        // The id becomes the child key by string concatenation, so 42 targets child "42"; the
        // returned Task completes once the removal is applied.
        return FirebaseUtil.getMedicosReference().child("" + id).removeValue()
    }
}
