/*
 * Records each key it receives in uploader.photoKeys, mapped to itself.
 */
package app.util

internal class PendingKeyAdder(val uploader: ChildSyncTask): (String) -> Unit {
    override fun invoke(key: String) {
        uploader.photoKeys.put(key, key)
    }
}
