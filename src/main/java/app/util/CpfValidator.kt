/*
 * Validates a formatted CPF string. The string must be 14 characters long, must be numeric once
 * dots and hyphens are removed, and must not be one digit repeated. Its last two digits must then
 * equal the check digits that computeCheckDigits derives from the first nine.
 */
package app.util

object CpfValidator {
    private fun isRepeatedDigits(cpf: String): Boolean {
        return (cpf == "00000000000"
                || cpf == "11111111111" || cpf == "22222222222"
                || cpf == "33333333333" || cpf == "44444444444"
                || cpf == "55555555555" || cpf == "66666666666"
                || cpf == "77777777777" || cpf == "88888888888"
                || cpf == "99999999999")
    }

    fun isValid(cpf: String?): Boolean {
        // A length of 14 fits the "111.444.777-35" layout; separator positions are not checked,
        // since separators are only stripped out.
        if (cpf == null || cpf.length != 14 || isRepeatedDigits(cpf))
            return false

        val numbers = cpf.replace(".", "").replace("-", "")

        try {
            // toLong rejects any character left after stripping.
            numbers.toLong()
        } catch (e: NumberFormatException) {
            return false
        }

        if (isRepeatedDigits(numbers))
            return false

        val s: String = computeCheckDigits(numbers.substring(0, 9))

        val nDigResult = numbers.substring(9, 11)

        return s == nDigResult
    }

    private fun computeCheckDigits(numCheck: String): String {
        var d1 = 0
        var d2 = 0
        var mult1 = 10
        var mult2 = 11
        // d1 weights the nine digits from 10 down to 2 and d2 from 11 down to 3; below, d1 becomes
        // d2's tenth term with weight 2.
        for (nCount in numCheck.indices) {
            d1 += Integer.parseInt(numCheck.substring(nCount, nCount + 1)) * mult1
            d2 += Integer.parseInt(numCheck.substring(nCount, nCount + 1)) * mult2
            mult1--
            mult2--
        }
        // For 111444777 the sums are 162 and 198. 162 % 11 = 8, so d1 = 3; then (198 + 6) % 11 =
        // 6, so d2 = 5, which gives "35".
        if (d1 % 11 == 0 || d1 % 11 == 1)
            d1 = 0
        else
            d1 = 11 - d1 % 11

        if ((d2 + d1 * 2) % 11 == 0 || (d2 + d1 * 2) % 11 == 1)
            d2 = 0
        else
            d2 = 11 - (d2 + d1 * 2) % 11
        return d1.toString() + d2.toString()
    }
}
