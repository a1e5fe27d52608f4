/*
 * A Boolean callback that ignores its value and does nothing.
 */
package br.com.zenlafen.meubebe.ui.service

import br.com.zenlafen.meubebe.ui.component.ValueCallback

internal object NoOpBooleanCallback : ValueCallback<Boolean> {
    override fun accept(value: Boolean) = Unit
}
