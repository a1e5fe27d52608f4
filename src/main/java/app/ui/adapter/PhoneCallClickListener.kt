/*
 * On click, it dials the doctor's personal phone, or the commercial number when the personal one
 * is null or empty; the !! throws if that fallback is null.
 */
package app.ui.adapter

import android.text.TextUtils
import android.view.View
import br.com.zenlafen.meubebe.model.MedicoParcelable

internal class PhoneCallClickListener internal constructor(private val parent: MedicoAdapter, private val medico: MedicoParcelable) : View.OnClickListener {

	override fun onClick(view: View) {
		parent.dialPhone((if (TextUtils.isEmpty(medico.telefone)) medico.telefoneComercial else medico.telefone)!!)
	}
}
