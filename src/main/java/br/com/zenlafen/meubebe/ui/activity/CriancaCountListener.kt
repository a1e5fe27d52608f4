/*
 * Routes the user once a children query returns. The child count is first saved to AppPrefs, then
 * a screen is chosen by that count and started as the root of a fresh task. No children opens
 * CriancaAddActivity as a first-time add, more than one opens CriancasListActivity, and exactly
 * one opens ResumoActivity with that child. On failure, progress is hidden and the database
 * message is shown.
 */
package br.com.zenlafen.meubebe.ui.activity

import android.content.Intent
import android.widget.Toast
import br.com.zenlafen.meubebe.model.CriancaParcelable
import app.util.AppPrefs
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.ValueEventListener

class CriancaCountListener(private val activity: CompletarCadastroActivity) : ValueEventListener
{
    override fun onDataChange(dataSnapshot: DataSnapshot)
    {
        var targetClass: Class<*> = CriancaAddActivity::class.java

        val childrenCount = dataSnapshot.childrenCount.toInt()
        AppPrefs.setTotalChildren(childrenCount)

        var crianca: CriancaParcelable? = null

        if (childrenCount == 0) targetClass = CriancaAddActivity::class.java
        else if (childrenCount > 1) targetClass = CriancasListActivity::class.java
        else for (ds in dataSnapshot.children)
        {
            crianca = ds.getValue(CriancaParcelable::class.java)
            targetClass = ResumoActivity::class.java
        }

        val intent = Intent(activity, targetClass)
        if (childrenCount > 0)
        {
            if (crianca != null) intent.putExtra("crianca_parcelable", crianca)
        } else
        {
            intent.putExtra("crianca_editando", false)
            intent.putExtra("crianca_primeira_vez", true)
        }

        activity.hideProgress()

        // NEW_TASK plus CLEAR_TASK removes the current screens, so back does not return here.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)

        activity.startActivity(intent)
    }

    override fun onCancelled(databaseError: DatabaseError)
    {
        activity.hideProgress()
        Toast.makeText(activity, databaseError.message, Toast.LENGTH_LONG).show()
    }
}
