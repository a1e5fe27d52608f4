/*
 * Fills the documents form from one database snapshot, after hiding the progress indicator. The
 * same snapshot is deserialized twice: once as CriancaParcelable for the text fields and once as
 * DocumentosParcelable for the visibility switches. Each result is stored on the activity through
 * setCrianca and setDocumentos, and the views then read it back with peekCrianca and
 * peekDocumentos. Error handling comes from the FirebaseErrorListener base.
 */
package br.com.zenlafen.meubebe.ui.activity

import android.widget.Switch

import br.com.zenlafen.meubebe.model.CriancaParcelable
import br.com.zenlafen.meubebe.model.DocumentosParcelable
import br.com.zenlafen.meubebe.ui.component.FirebaseErrorListener

import app.generated.ViewIds

import com.google.android.material.textfield.TextInputEditText
import com.google.firebase.database.DataSnapshot

class DocumentosDataListener internal constructor(private val activity: DocumentosAddActivity) : FirebaseErrorListener() {

    override fun onDataChange(dataSnapshot: DataSnapshot) {
        DocumentosAddActivity.hideProgressOf(activity)
        DocumentosAddActivity.setCrianca(activity, dataSnapshot.getValue(CriancaParcelable::class.java))
        // A null CriancaParcelable leaves the text fields untouched. Otherwise each field gets the
        // matching property, and a null property gives the field empty text.
        if (DocumentosAddActivity.peekCrianca(activity) != null) {
            activity.findViewById<TextInputEditText>(ViewIds.cpfEditText).setText(DocumentosAddActivity.peekCrianca(activity)?.cpf)
            activity.findViewById<TextInputEditText>(ViewIds.rgEditText).setText(DocumentosAddActivity.peekCrianca(activity)?.rg)
            activity.findViewById<TextInputEditText>(ViewIds.carteiraMedicaEditText).setText(DocumentosAddActivity.peekCrianca(activity)?.carteiraMedica)
            activity.findViewById<TextInputEditText>(ViewIds.carteiraSusEditText).setText(DocumentosAddActivity.peekCrianca(activity)?.numeroCarteiraSus)
            activity.findViewById<TextInputEditText>(ViewIds.passaporteEditText).setText(DocumentosAddActivity.peekCrianca(activity)?.passaporte)
        }
        DocumentosAddActivity.setDocumentos(activity, dataSnapshot.getValue(DocumentosParcelable::class.java))
        // Each mostrar flag is unwrapped with !!, so a documents object with any of these flags
        // null throws here instead of leaving that switch as it was.
        if (DocumentosAddActivity.peekDocumentos(activity) != null) {
            activity.findViewById<Switch>(ViewIds.cpfSwitch).isChecked = DocumentosAddActivity.peekDocumentos(activity)!!.mostrarCpf!!
            activity.findViewById<Switch>(ViewIds.rgSwitch).isChecked = DocumentosAddActivity.peekDocumentos(activity)!!.mostrarRg!!
            activity.findViewById<Switch>(ViewIds.carteiraMedicaSwitch).isChecked = DocumentosAddActivity.peekDocumentos(activity)!!.mostrarCarteiraMedica!!
            activity.findViewById<Switch>(ViewIds.susSwitch).isChecked = DocumentosAddActivity.peekDocumentos(activity)!!.mostrarCarteiraSus!!
            activity.findViewById<Switch>(ViewIds.passaporteSwitch).isChecked = DocumentosAddActivity.peekDocumentos(activity)!!.mostrarPassaporte!!
        }
    }

}
