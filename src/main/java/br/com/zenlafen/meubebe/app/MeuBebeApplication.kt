/*
 * Application entry point that runs once when the process starts. In order, it sets up crash
 * reporting, debug-only inspection, Joda time zone data, Firebase with offline persistence, the
 * saved night mode and a connectivity broadcast receiver.
 */
package br.com.zenlafen.meubebe.app

import android.content.IntentFilter
import android.net.ConnectivityManager
import app.util.AppPrefs
import br.com.zenlafen.meubebe.BuildConfig
import br.com.zenlafen.meubebe.ui.service.NetworkChangeReceiver
import com.crashlytics.android.core.CrashlyticsCore
import com.facebook.stetho.Stetho
import com.google.firebase.FirebaseApp
import com.google.firebase.database.FirebaseDatabase

class MeuBebeApplication : androidx.multidex.MultiDexApplication() {

    /**
     * The receiver is registered on the application, so NetworkChangeReceiver gets
     * CONNECTIVITY_ACTION broadcasts for as long as the process runs.
     */
    private fun registerConnectivityReceiver() {
        val filter = IntentFilter()
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION)
        registerReceiver(NetworkChangeReceiver(), filter)
    }

    override fun onCreate() {
        super.onCreate()
        // Crash reporting setup
        val builder = com.crashlytics.android.Crashlytics.Builder()
        builder.core(CrashlyticsCore.Builder().build())
        io.fabric.sdk.android.Fabric.with(this, builder.build(), com.crashlytics.android.Crashlytics())
        if (BuildConfig.BUILD_TYPE == "debug") {
            Stetho.initializeWithDefaults(this)
        }
        net.danlew.android.joda.JodaTimeAndroid.init(this)
        FirebaseApp.initializeApp(this)
        // Persistence must be enabled before any other use of the database instance, which is why
        // it comes right after Firebase init.
        FirebaseDatabase.getInstance().setPersistenceEnabled(true)
        // The saved theme is applied before any activity is created.
        androidx.appcompat.app.AppCompatDelegate.setDefaultNightMode(AppPrefs(applicationContext).getTheme())
        registerConnectivityReceiver()
    }
}
