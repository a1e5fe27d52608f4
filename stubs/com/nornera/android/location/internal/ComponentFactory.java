// Stand-in for a type of the bundled location SDK that is not in the tree: creates the services the components share, and replacement components.
package com.nornera.android.location.internal;
import android.content.Context;
import android.location.LocationManager;
import android.util.Log;

import com.nornera.android.core.AppContext;
import com.nornera.android.core.internal.AlarmScheduler;
import com.nornera.android.core.internal.Clock;
import com.nornera.android.core.log.Logger;
import com.nornera.android.location.ComponentDispatcher;
import com.nornera.android.location.LocationComponent;

public abstract class ComponentFactory
{
    private static final Clock CLOCK = new Clock();
    private static final SettingsProvider SETTINGS = new SettingsProvider();

    public abstract LocationComponent create(Context context, ComponentDispatcher dispatcher);

    public static Clock getClock() { return CLOCK; }
    public static SettingsProvider getConfigStore() { return SETTINGS; }
    public static SettingsProvider getStateRepository() { return SETTINGS; }
    public static SettingsProvider getSettingsProvider() { return SETTINGS; }
    public static AlarmScheduler getAlarmScheduler() { return new AlarmScheduler(AppContext.get()); }
    public static Logger getLogger() { return new Logger(); }
    public static ConsentManager getConsentManager() { return new ConsentManager(); }
    public static LocationSettings getLocationSettings() { return new LocationSettings(); }
    public static StateReporter getStateReporter() { return new StateReporter(); }

    /** The user's consent to location use is the location permission. */
    public static final class ConsentManager
    {
        public boolean isGranted() { return PermissionChecker.hasLocationPermission(AppContext.get()); }
    }

    public static final class LocationSettings
    {
        public boolean isEnabled()
        {
            LocationManager manager = (LocationManager) AppContext.get().getSystemService(Context.LOCATION_SERVICE);
            return manager != null && (manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)
                    || manager.isProviderEnabled(LocationManager.GPS_PROVIDER));
        }
    }

    /** The SDK's report upload is not rebuilt; reports go to the log. */
    public static final class StateReporter
    {
        public void report(StateChangeReport report) { Log.d("StateReporter", report.toString()); }
    }
}
