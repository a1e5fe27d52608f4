package app.util

/**
 * Calls f only when value is non-null, passing it as T. Being inline, f may return from the
 * caller.
 */
inline fun <T> ifNotNull(value: T?, f: (T) -> Unit) {

    if (value != null) {
        f(value)
    }
}
