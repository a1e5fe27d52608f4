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

/**
 * The receiver form: value.ifNotNull { ... } calls the block only for a non-null value.
 */
@JvmName("ifNotNullReceiver")
inline fun <T> T?.ifNotNull(f: (T) -> Unit) {
    if (this != null) {
        f(this)
    }
}
