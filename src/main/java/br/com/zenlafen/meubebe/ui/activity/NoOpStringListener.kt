/*
 * Callback that ignores the string it receives.
 */
package br.com.zenlafen.meubebe.ui.activity

import br.com.zenlafen.meubebe.ui.component.ValueCallback

object NoOpStringListener : ValueCallback<String> {
    override fun accept(s: String) {
    }
}
