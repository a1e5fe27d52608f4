/*
 * Handles the result of a Firebase lookup for the user a child is to be shared with, and updates
 * CompartilhamentoCriancaAddActivity. It hides the activity's progress, then reads the first
 * matching child as a UsuarioParcelable into activity.usuario. An empty result, a null value or
 * the signed-in user's own record shows the not-found text and logs an Answers event with both
 * emails. Otherwise the user's card is filled in and save is enabled.
 */
package br.com.zenlafen.meubebe.ui.activity

import android.view.View
import android.widget.TextView
import androidx.cardview.widget.CardView
import app.generated.ViewIds
import app.util.AppPrefs
import br.com.zenlafen.meubebe.model.UsuarioParcelable
import br.com.zenlafen.meubebe.ui.component.FirebaseErrorListener
import com.crashlytics.android.answers.Answers
import com.crashlytics.android.answers.CustomEvent
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.database.DataSnapshot

class CompartilhamentoValueListener(
    internal val activity: CompartilhamentoCriancaAddActivity,
    internal val emailPara: String
) : FirebaseErrorListener() {

    override fun onDataChange(dataSnapshot: DataSnapshot) {
        activity.hideProgress()

        // Only the first child is read; any further matches are ignored.
        if (dataSnapshot.childrenCount > 0) {
            val data = dataSnapshot.children.iterator().next()
            // Assigned even when null, so a value from an earlier lookup is always replaced.
            activity.usuario = data.getValue(UsuarioParcelable::class.java)

            val firebaseUser = FirebaseAuth.getInstance().currentUser

            // Falls back to an empty string when nobody is signed in or the account has no email.
            val emailOwner = if (firebaseUser != null) firebaseUser.email ?: "" else ""
            if (activity.usuario == null) {
                activity.findViewById<CardView>(ViewIds.dadosUsuarioCardView).visibility = View.GONE
                activity.findViewById<TextView>(ViewIds.nenhumUsuarioEncontradoTextView).visibility = View.VISIBLE

                Answers.getInstance().logCustom(
                    CustomEvent("Compartilhar criança - mamadaFraldaTroninhoParcelable nulo")
                        .putCustomAttribute("email de", emailOwner)
                        .putCustomAttribute("email para", emailPara)
                )
            } else {
                // A user whose id equals AppPrefs.loggedUser is shown as not found, logged
                // separately, and returns before save is enabled.
                if (activity.usuario?.id == AppPrefs.loggedUser) {
                    activity.findViewById<CardView>(ViewIds.dadosUsuarioCardView).visibility = View.GONE
                    activity.findViewById<TextView>(ViewIds.nenhumUsuarioEncontradoTextView).visibility = View.VISIBLE

                    Answers.getInstance().logCustom(
                        CustomEvent("Compartilhar criança - não achou")
                            .putCustomAttribute("email de", emailOwner)
                            .putCustomAttribute("email para", emailPara)
                    )
                    return
                }
                // Every branch sets both views, so a not-found state left by an earlier lookup is
                // cleared here.
                activity.findViewById<TextView>(ViewIds.nenhumUsuarioEncontradoTextView).visibility = View.GONE
                activity.findViewById<CardView>(ViewIds.dadosUsuarioCardView).visibility = View.VISIBLE

                activity.findViewById<TextView>(ViewIds.nomeTextView).text = activity.usuario?.nome
                // Missing parts become empty strings: cidade null and estado "SP" gives " - SP".
                activity.findViewById<TextView>(ViewIds.cidadeEstadoTextView).text = (activity.usuario?.cidade ?: "") + " - " + (activity.usuario?.estado ?: "")

                activity.saveEnabled = true
                // Called after saveEnabled is set, so the options menu is recreated with the flag
                // already true.
                activity.invalidateOptionsMenu()
            }
        } else {
            // Empty result: logged with an empty sender email, unlike the other two events.
            Answers.getInstance().logCustom(
                CustomEvent("Compartilhar criança - não encontrou nada")
                    .putCustomAttribute("email de", "")
                    .putCustomAttribute("email para", emailPara)
            )

            activity.findViewById<CardView>(ViewIds.dadosUsuarioCardView).visibility = View.GONE
            activity.findViewById<TextView>(ViewIds.nenhumUsuarioEncontradoTextView).visibility = View.VISIBLE
        }
    }
}
