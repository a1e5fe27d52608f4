/*
 * Reads one snapshot as CriancaParcelable, marks it as shared and passes it with its
 * CompartilhamentoParcelable to CriancasListActivity; error handling comes from
 * FirebaseErrorListener.
 */
package br.com.zenlafen.meubebe.ui.activity

import br.com.zenlafen.meubebe.model.CompartilhamentoParcelable
import br.com.zenlafen.meubebe.model.CriancaParcelable
import br.com.zenlafen.meubebe.ui.component.FirebaseErrorListener
import com.google.firebase.database.DataSnapshot

class SharedCriancaListener(private val activity: CriancasListActivity, private val parcelable: CompartilhamentoParcelable) : FirebaseErrorListener()
{
    override fun onDataChange(dataSnapshot: DataSnapshot)
    {
        // A missing or unreadable value throws NullPointerException here.
        val crianca: CriancaParcelable = dataSnapshot.getValue(CriancaParcelable::class.java) ?: throw NullPointerException()

        crianca.isCompartilhado = true
        activity.addSharedCrianca(parcelable, crianca)
    }

}
