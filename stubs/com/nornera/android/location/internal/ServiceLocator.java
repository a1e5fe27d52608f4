// Stand-in for a type of the bundled location SDK that is not in the tree: hands out the services of the scan and fix components.
package com.nornera.android.location.internal;
import com.nornera.android.core.AppContext;
import com.nornera.android.core.private_.Clock;

public final class ServiceLocator
{
    private ServiceLocator() {}

    public static Clock getClock() { return ComponentFactory.getClock(); }
    public static ConfigProvider getConfigProvider() { return new ConfigProvider(); }
    public static DataRecorder getDataRecorder() { return new DataRecorder(); }
    public static LocationSource getLocationProvider() { return new LocationSource(AppContext.get()); }
    public static WifiController getWifiController() { return new AndroidWifiController(AppContext.get()); }
}
