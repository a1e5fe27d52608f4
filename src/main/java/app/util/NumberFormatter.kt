/*
 * Formats floats with Brazilian Portuguese separators and at most three decimals by default, so
 * 1234.5f becomes "1.234,5".
 */
package app.util

import java.text.NumberFormat
import java.util.Locale

object NumberFormatter {
    private val locale = Locale("pt", "BR")
    private val numberFormat: NumberFormat = NumberFormat.getInstance(locale)

    fun formatDecimal(decimalNumber: Float): String {
        return numberFormat.format(decimalNumber.toDouble())
    }
}
