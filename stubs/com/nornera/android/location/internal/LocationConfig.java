// Stand-in for a type of the bundled location SDK that is not in the tree: the settings of location, Wi-Fi and Bluetooth requests; filters may switch GPS.
package com.nornera.android.location.internal;
import java.util.concurrent.TimeUnit;

public final class LocationConfig
{
    public static final long DEFAULT_LOCATION_TIMEOUT = TimeUnit.SECONDS.toMillis(30);
    public static final long DEFAULT_WIFI_SCAN_TIMEOUT = TimeUnit.SECONDS.toMillis(10);
    public static final long DEFAULT_BLUETOOTH_SCAN_LAPSE = TimeUnit.SECONDS.toMillis(10);

    private final boolean gpsEnabled;

    public LocationConfig() { this(false); }

    private LocationConfig(boolean gpsEnabled) { this.gpsEnabled = gpsEnabled; }

    LocationConfig withGpsEnabled(boolean value) { return new LocationConfig(value); }

    public boolean isGpsEnabled() { return gpsEnabled; }
    public boolean isNetworkEnabled() { return true; }
    public boolean isBackgroundScanEnabled() { return true; }
    public boolean isBluetoothEnabled() { return true; }
    public boolean isConnectionFallbackEnabled() { return true; }
    public long getLocationTimeout() { return DEFAULT_LOCATION_TIMEOUT; }
    public long getWifiScanTimeout() { return DEFAULT_WIFI_SCAN_TIMEOUT; }
    public long getBluetoothScanLapse() { return DEFAULT_BLUETOOTH_SCAN_LAPSE; }
}
