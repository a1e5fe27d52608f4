/*
 * Fills the account screen from a Firebase snapshot of the user. The progress indicator is hidden
 * first. The snapshot is then mapped to UsuarioParcelable, and its fields are copied into text
 * views, while the error callback is left to FirebaseErrorListener.
 */
package br.com.zenlafen.meubebe.ui.activity

import android.text.TextUtils
import android.view.View
import android.widget.TextView
import app.generated.ViewIds
import br.com.zenlafen.meubebe.model.UsuarioParcelable
import br.com.zenlafen.meubebe.ui.component.FirebaseErrorListener
import com.google.firebase.database.DataSnapshot

class UsuarioValueListener internal constructor(private val activity: MinhaContaActivity) : FirebaseErrorListener() {

    override fun onDataChange(dataSnapshot: DataSnapshot) {
        // Progress is hidden before the null check, so it also disappears when the snapshot holds
        // no user.
        MinhaContaActivity.hideProgressOf(activity)

        val usuario = dataSnapshot.getValue(UsuarioParcelable::class.java)
        if (usuario != null) {
            activity.findViewById<TextView>(ViewIds.nomeTextView)!!.text = usuario.nome
            activity.findViewById<TextView>(ViewIds.generoTextView)!!.text = usuario.genero
            activity.findViewById<TextView>(ViewIds.cidadeUsuarioTextView)!!.text = usuario.cidade
            activity.findViewById<TextView>(ViewIds.estadoUsuarioTextView)!!.text = usuario.estado
            // An empty or null pais is shown as "Brasil".
            activity.findViewById<TextView>(ViewIds.paisTextView)!!.text = if (TextUtils.isEmpty(usuario.pais)) "Brasil" else usuario.pais
            // The email comes from getUser rather than the snapshot; with no user it is an empty
            // string.
            activity.findViewById<TextView>(ViewIds.emailTextView)!!.text = if (MinhaContaActivity.getUser(activity) != null) MinhaContaActivity.getUser(activity)?.email else ""

            // With no cidade, both the cidade and estado labels are hidden.
            if (TextUtils.isEmpty(usuario.cidade)) {
                activity.findViewById<TextView>(ViewIds.cidadeTextView)!!.visibility = View.GONE
                activity.findViewById<TextView>(ViewIds.estadoTextView)!!.visibility = View.GONE
            } else {
                activity.findViewById<TextView>(ViewIds.cidadeTextView)!!.visibility = View.VISIBLE
                activity.findViewById<TextView>(ViewIds.estadoTextView)!!.visibility = View.VISIBLE
            }
        }
    }
}
