/*
 * Reads every temperature entry under the snapshot, turns decimal commas into points so "37,5"
 * parses as 37.5, and passes the highest value to the callback; with no entries the callback gets
 * 0.
 */
package app.sync

import br.com.zenlafen.meubebe.model.TemperaturaParcelable
import br.com.zenlafen.meubebe.ui.component.FirebaseErrorListener
import br.com.zenlafen.meubebe.ui.component.ValueCallback
import com.google.firebase.database.DataSnapshot

internal class TemperatureListener(private val callback: ValueCallback<Float>) : FirebaseErrorListener() {

  override fun onDataChange(dataSnapshot: DataSnapshot) {

    var maxTemperatura = 0f

    for (snapshot in dataSnapshot.children) {
      val temperaturaParcelable = snapshot.getValue(TemperaturaParcelable::class.java)
      val temperaturaStr = temperaturaParcelable!!.temperatura?.replace(",", ".")

      val temperatura = java.lang.Float.valueOf(temperaturaStr)
      if (temperatura > maxTemperatura) {
        maxTemperatura = temperatura
      }
    }

    callback.accept(maxTemperatura)
  }
}
