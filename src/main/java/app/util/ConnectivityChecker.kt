/*
 * Answers connectivity questions from the active network info that ConnectivityManager provides,
 * queried again on every call. No active network, or one that is not connected, counts as offline.
 * isOnline always accepts Wi-Fi and accepts mobile data only when the isSyncWifi preference is
 * off.
 */
package app.util

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkInfo

object ConnectivityChecker {
    private fun getNetworkInfo(context: Context): NetworkInfo? {
        val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

        return cm.activeNetworkInfo
    }

    fun isOnline(context: Context): Boolean {
        val prefs = AppPrefs(context)

        // For example, on mobile data with isSyncWifi true the result is false.
        return isWifiConnected(context) || (isMobileConnected(context) && !prefs.isSyncWifi())
    }

    fun isConnected(context: Context): Boolean {
        val info = getNetworkInfo(context)
        return info != null && info.isConnected
    }

    fun isMobileConnected(context: Context): Boolean {
        val info = getNetworkInfo(context)

        return info != null && info.isConnected && info.type == ConnectivityManager.TYPE_MOBILE
    }

    fun isWifiConnected(context: Context): Boolean {
        val info = getNetworkInfo(context)

        return info != null && info.isConnected && info.type == ConnectivityManager.TYPE_WIFI
    }
}
