package app.util

object StringUtils {
    /**
     * Cuts to interval characters plus "..." only when the text is longer than maxSize. interval
     * must not exceed the length, e.g. ("abcdefgh", 5, 3) gives "abc...". Null or empty input
     * gives "".
     */
    fun truncateText(text: String?, maxSize: Int, interval: Int): String {
        if (text == null || text == "") return ""

        if (text.length > maxSize) {
            return text.substring(0, interval) + "..."
        }

        return text
    }

    fun checkCountry(pais: String): Boolean {
        // Case-sensitive exact match, so "brasil" counts as another country.
        if(pais != "Brasil") {
            AppPrefs.instance.isMamadaPapinhaMarcado = true
            return true
        } else {
            AppPrefs.instance.isMamadaPapinhaMarcado = false
            return false
        }
    }
}
