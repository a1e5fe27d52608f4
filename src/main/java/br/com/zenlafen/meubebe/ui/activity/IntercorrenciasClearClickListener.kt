/*
 * Click handler that opens the occurrence editor with null instead of an existing record.
 */
package br.com.zenlafen.meubebe.ui.activity

import android.view.View

internal class IntercorrenciasClearClickListener(val activity: IntercorrenciasActivity) : View.OnClickListener {
    override fun onClick(view: View?) {
        activity.openEditor(null)
    }
}
