/*
 * Appends a name to the delete queue by copying owner.deleteQueue, adding to the copy and
 * committing it synchronously.
 */
package app.util

internal class DeleteQueueAdder(private val owner: AppPrefs) : (String) -> Unit {

    override fun invoke(value: String) {
        val queue = HashSet(owner.deleteQueue)
        queue.add(value)
        AppPrefs.prefs!!.edit().putStringSet("fila_delete", queue).commit()
    }

}
