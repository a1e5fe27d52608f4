/*
 * Wraps the platform WifiManager behind WifiController and gates every query and scan on Wi‑Fi
 * support, permissions and OS version. The constructor fetches the manager from the application
 * context only when DeviceChecks reports Wi‑Fi access, so every method first checks for a null
 * manager. requestScan has two paths. In background mode (Android 26+, config allowing it, and
 * scanMode set to 1 through setScanMode) it schedules WifiScanJob. Otherwise it falls through to
 * startScan. getWifiConnectionInfo passes the current connection through isValidConnection before
 * wrapping it.
 */
package com.nornera.android.location.internal;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import com.nornera.android.core.AppContext;
import com.nornera.android.core.log.LogTags;
import com.nornera.android.core.util.Validator;
import com.nornera.android.location.jobs.WifiScanJob;

import java.util.List;

public class AndroidWifiController implements WifiController
{
    private static final String TAG = LogTags.forClass(AndroidWifiController.class);

    private int scanMode;
    private WifiManager wifiManager;

    public AndroidWifiController(Context context)
    {
        // AppContext must be initialised first because isWifiSupported and the permission checks
        // read AppContext.get().
        AppContext.init(context);
        if (isWifiSupported())
        {
            Context applicationContext = context.getApplicationContext();
            // Left null when Wi‑Fi access is not available; every other method treats a null
            // manager as "no Wi‑Fi" and returns false or null.
            wifiManager = ((WifiManager) applicationContext.getSystemService(Context.WIFI_SERVICE));
        }
        // Only scanMode 1 enables background scheduling in isBackgroundScanMode, so starting at 0
        // keeps requestScan on the direct startScan path.
        this.scanMode = 0;
    }

    private boolean isScanAvailable() {
        // Below Android 23 location access is not checked; on every version a scan also needs
        // Wi‑Fi enabled or scan-always-available mode.
        return (Validator.isBelowAndroid23() || DeviceChecks.canAccessLocation(AppContext.get())) && (isWifiEnabled() || isScanAlwaysAvailable());
    }

    private boolean isScanPermitted() {
        return isScanAvailable() && DeviceChecks.canChangeWifi(AppContext.get());
    }

    private boolean isBackgroundScanMode() {
        LocationConfig settings = ServiceLocator.getConfigProvider().getConfig();
        // A missing config counts as background scanning allowed; the final result still needs
        // Android 26+ and scanMode 1.
        boolean backgroundSettings = (settings != null) ? settings.isBackgroundScanEnabled() : true;
        return Validator.isAboveOrEqualsAndroid26() && backgroundSettings && scanMode == 1;
    }

    @SuppressLint("HardwareIds")
    @Override
    public WifiConnection getWifiConnectionInfo()
    {
        if (wifiManager == null || !isWifiSupported()) return null;

        WifiInfo connectionInfo = wifiManager.getConnectionInfo();

        return isValidConnection(connectionInfo) ? WifiConnection.from(connectionInfo) : null;
    }

    @Override
    public List<ScanResult> getScanResults()
    {
        if (wifiManager != null && isScanAvailable())
        {
            return wifiManager.getScanResults();
        }

        return null;
    }

    @Override
    public boolean hasWifiManager()
    {
        return wifiManager != null;
    }

    @Override
    public boolean isWifiEnabled()
    {
        return wifiManager != null && isWifiSupported() && wifiManager.isWifiEnabled();
    }

    @SuppressLint("NewApi")
    @Override
    public boolean isScanAlwaysAvailable()
    {
        return wifiManager != null && isWifiSupported() && Validator.isAboveOrEqualsToAndroid18() && wifiManager.isScanAlwaysAvailable();
    }

    @Override
    public boolean requestScan()
    {
        try
        {
            if (wifiManager != null && isScanPermitted())
            {
                // In background mode success means the job was scheduled, not that a scan has
                // started.
                if (isBackgroundScanMode())
                {
                    WifiScanJob.schedule(AppContext.get());
                    return true;
                }
                return startScan();
            }
        }
        catch (NullPointerException e)
        {
            // A NullPointerException thrown by the checks or the manager is reported as a failed
            // request instead of propagating.
            return false;
        }

        return false;
    }

    @Override
    public boolean startScan()
    {
        try
        {
            return wifiManager != null && isScanPermitted() ? wifiManager.startScan() : false;
        }
        catch (NullPointerException e)
        {
            return false;
        }
    }

    @Override
    public boolean isWifiSupported()
    {
        return DeviceChecks.canAccessWifi(AppContext.get());
    }

    @Override
    public boolean isPermissionGranted()
    {
        return !Validator.isAboveOrEqualsAndroid23() || ServiceLocator.getLocationProvider().hasPermission();
    }

    @SuppressLint("NewApi")
    @Override
    public Boolean is5GHzSupported()
    {
        // Returns null rather than false when the answer is unknown: no manager, no Wi‑Fi access,
        // or below Android 21.
        return wifiManager != null && isWifiSupported() && Validator.isAboveOrEqualsToAndroid21() ?
                wifiManager.is5GHzBandSupported() : null;
    }

    @Override
    public void setScanMode(int scanMode)
    {
        this.scanMode = scanMode;
    }

    @SuppressLint("HardwareIds")
    protected static boolean isValidConnection(WifiInfo connection) {
        // Rejects the connection if any of these hold: it is null, it has no BSSID, it matches the
        // listed placeholder BSSID or MAC string, it has the unknown-SSID marker, it has a
        // negative link speed, or (on Android 21+) it has a negative frequency.
        return connection != null
                && connection.getBSSID() != null
                && !"00:00:00:00:00:00".equals(connection.getBSSID())
                && !"02:00:00:00:00:00".equals(connection.getMacAddress())
                && !"<unknown ssid>".equals(connection.getSSID())
                && connection.getLinkSpeed() >= 0
                && !(Validator.isAboveOrEqualsToAndroid21() && (connection.getFrequency() < 0));
    }
}
