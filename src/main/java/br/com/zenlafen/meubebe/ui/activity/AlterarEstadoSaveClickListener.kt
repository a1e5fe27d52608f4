/*
 * When the save button is clicked, this reads the selected country. While the state spinner is
 * visible, it also reads that spinner's entry and splits it into a state code and a city. It then
 * writes pais, estado and cidade to the user's node in one updateChildren call. Progress is shown
 * before the write and hidden in the completion callback on both outcomes.
 */
package br.com.zenlafen.meubebe.ui.activity

import android.text.TextUtils
import android.view.View
import android.widget.Toast
import br.com.zenlafen.meubebe.ui.component.MeuBebeSearchableSpinner
import app.generated.ViewIds
import app.util.StringUtils
import app.util.FirebaseUtil
import com.google.firebase.database.DatabaseReference
import com.google.firebase.database.DatabaseError

class AlterarEstadoSaveClickListener(private val activity: AlterarEstadoActivity) : View.OnClickListener {

    override fun onClick(view: View) {
        AlterarEstadoActivity.hideKeyboardOf(activity)
        val spinner = activity.findCachedView(ViewIds.cidadeEstadoSpinner) as MeuBebeSearchableSpinner?
        val stateName: String = if (View.GONE == spinner!!.getVisibility()) "" else {
            val spinner1 = activity.findCachedView(ViewIds.cidadeEstadoSpinner) as MeuBebeSearchableSpinner?
            spinner1!!.getSelectedItem()!!.toString()
        }
        val spinner1 = activity.findCachedView(ViewIds.paisesSpinner) as MeuBebeSearchableSpinner?
        val country = spinner1!!.getSelectedItem()!!.toString()

        var stateCode = ""
        var city = ""
        if (!TextUtils.isEmpty(stateName)) {
            // the last two characters hold the state code; the city comes before a five-character suffix
            stateCode = stateName.substring(stateName.length - 2)
            // Assumes the entry has at least five characters, otherwise substring throws;
            // "Campinas - SP" (13 chars) gives stateCode "SP" and city "Campinas".
            city = stateName.substring(0, stateName.length - 5)
        }
        StringUtils.checkCountry(country)

        // updateChildren changes only these three keys; other children of the user node are kept.
        val newState = HashMap<String, Any>()
        newState.put("pais", country)
        newState.put("estado", stateCode)
        newState.put("cidade", city)

        AlterarEstadoActivity.showProgressOf(activity)
        // The screen closes when the write completes; if an error is reported it is shown and the screen stays open.
        FirebaseUtil.getUsuarioReference().updateChildren(newState,
                object : DatabaseReference.CompletionListener {
                    override fun onComplete(databaseError: DatabaseError?, databaseReference: DatabaseReference) {
                        AlterarEstadoActivity.hideProgressOf(activity)
                        if (databaseError != null) {
                            Toast.makeText(activity, databaseError.message, Toast.LENGTH_LONG).show()
                            return
                        }
                        activity.onBackPressed()
                    }
                })
    }
}
