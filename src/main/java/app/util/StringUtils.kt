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

    /** True when the text is empty or blank, so there is nothing to save. */
    fun checkInvalidString(text: String?): Boolean {
        return text == null || text.isBlank()
    }

    fun checkCountry(pais: String): Boolean {
        // Case-sensitive exact match, so "brasil" counts as another country. The flag is the one
        // the vaccine screens read through AppPrefs.hideVaccines().
        if(pais != "Brasil") {
            AppPrefs.setForaDoBrasil(true)
            return true
        } else {
            AppPrefs.setForaDoBrasil(false)
            return false
        }
    }
}
