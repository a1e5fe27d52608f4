/*
 * Ignores the confirm value and starts FirebaseUtil's image upload for the given name and params,
 * passing on the caller's callback for the result.
 */
package app.util

import android.app.Activity
import br.com.zenlafen.meubebe.ui.component.ValueCallback

class ConfirmCallback internal constructor(
    private val name: String,
    private val activity: Activity,
    private val params: HashMap<String, String>,
    private val callback: ValueCallback<Boolean>
) : ValueCallback<Boolean> {

    override fun accept(confirm: Boolean?) {
        FirebaseUtil.uploadImagens(name, activity, params, callback)
    }

}
