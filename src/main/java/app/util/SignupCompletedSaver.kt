/*
 * Stores the signup-completed flag passed through AppPrefs.setSignupCompleted, using one shared
 * instance and an asynchronous apply.
 */
package app.util

internal class SignupCompletedSaver private constructor() : (Boolean) -> Unit {

    override fun invoke(value: Boolean) {
        setCompletou(value)
    }

    private fun setCompletou(completou: Boolean) {
        AppPrefs.prefs!!.edit().putBoolean("completou_cadastro", completou).apply()
    }

    companion object {
        val instance = SignupCompletedSaver()
    }

}
