/*
 * Handles the submit click of CompletarCadastroActivity. It reads city/state, gender and country
 * from the spinners and validates them through the activity. It then writes the profile fields
 * under usuarios/<uid> in Firebase Realtime Database. The write result goes to SignupTaskListener,
 * which keeps this listener as its form, so later steps reach activity, uid and nome through it.
 * Progress is shown here and hidden by those later listeners.
 */
package br.com.zenlafen.meubebe.ui.activity

import android.os.Build
import android.text.TextUtils
import android.view.View
import android.widget.Spinner
import app.util.AppPrefs
import app.util.StringUtils
import br.com.zenlafen.meubebe.ui.component.MeuBebeSearchableSpinner
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.database.FirebaseDatabase
import java.util.HashMap

internal class CompletarCadastroClickListener(val activity: CompletarCadastroActivity,
                                              private val cidadeEstadoSpinner: MeuBebeSearchableSpinner, private val generoSpinner: Spinner,
                                              private val paisesSpinner: MeuBebeSearchableSpinner, val nome: String, val uid: String) : View.OnClickListener {
    override fun onClick(v: View?) {
        // A hidden (GONE) city spinner yields an empty string, so city and state stay empty below.
        // The !! calls throw if a visible spinner has no selection.
        val cidadeEstado = if (cidadeEstadoSpinner.visibility == View.GONE) "" else cidadeEstadoSpinner.selectedItem!!.toString()
        val genero = generoSpinner.selectedItem.toString()
        val pais = paisesSpinner.selectedItem!!.toString()
        // If validation fails the method returns before any keyboard, receiver, preference or
        // database side effect.
        if (!activity.validateFields(cidadeEstado, genero, pais)) {
            return
        }
        activity.hideKeyboard()
        activity.registerUploadReceiver()

        var cidade = ""
        var estado = ""

        // the last two characters are the state; the city ends five characters before the end
        if (!TextUtils.isEmpty(cidadeEstado)) {
            estado = cidadeEstado.substring(cidadeEstado.length - 2)
            // For a value such as "Campinas - SP" (length 13), state is substring(11) = "SP" and
            // city is substring(0, 8) = "Campinas".
            cidade = cidadeEstado.substring(0, cidadeEstado.length - 5)
        }

        StringUtils.checkCountry(pais)

        // updateChildren writes only these keys under the user node and leaves the node's other
        // children as they are.
        val childUpdates = HashMap<String, Any>()
        childUpdates["cidade"] = cidade
        childUpdates["pais"] = pais
        childUpdates["estado"] = estado
        childUpdates["genero"] = genero
        childUpdates["id"] = FirebaseAuth.getInstance().currentUser!!.uid
        childUpdates["email"] = FirebaseAuth.getInstance().currentUser!!.email!!
        // nome is sent only when non-empty, so a blank name never replaces a stored one.
        if (!TextUtils.isEmpty(nome)) {
            childUpdates["nome"] = nome
        }
        childUpdates["uploadCompleto"] = false
        childUpdates["so"] = Build.VERSION.SDK_INT
        childUpdates["modelo"] = Build.MODEL
        // The signup flag is set before the database write is attempted, independent of its
        // outcome.
        AppPrefs(activity).setSignupCompleted(true)
        activity.showProgress()
        FirebaseDatabase.getInstance().reference.child("usuarios").child(uid).updateChildren(childUpdates).addOnCompleteListener(activity, SignupTaskListener<Void>(this))
    }
}
