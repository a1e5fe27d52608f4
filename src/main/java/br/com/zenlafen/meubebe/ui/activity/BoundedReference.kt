package br.com.zenlafen.meubebe.ui.activity

import java.lang.ref.WeakReference

/**
 * Holds its target weakly, so a listener that outlives its activity does not keep it alive.
 */
class BoundedReference<T : Any>(target: T) {

    private val reference = WeakReference(target)

    /** Runs the block only while the target has not been collected. */
    fun executeIfPresent(block: (T) -> Unit) {
        reference.get()?.let(block)
    }
}
