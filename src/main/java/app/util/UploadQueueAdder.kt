/*
 * Copies the owner's upload queue, adds the name and commits the new set, while addToUploadQueue
 * holds the owner's lock.
 */
package app.util

internal class UploadQueueAdder(private val owner: AppPrefs) : (String) -> Unit {

    override fun invoke(value: String) {
        val queue: MutableSet<String> = HashSet(owner.uploadQueue)
        queue.add(value)
        AppPrefs.prefs!!.edit().putStringSet("fila_upload", queue).commit()
    }

}
