/*
 * Writes the given string under the key getAppVersion reads, using one shared instance for every
 * call.
 */
package app.util

internal class AppVersionSaver private constructor() : (String) -> Unit {

    override fun invoke(value: String) {
        AppPrefs.prefs!!.edit().putString("br.com.zenlafen.meubebe.version.app", value).apply()
    }

    companion object {
        val instance = AppVersionSaver()
    }

}
