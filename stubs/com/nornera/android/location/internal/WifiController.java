// Stand-in for a type of the bundled location SDK that is not in the tree: access to the Wi-Fi radio.
package com.nornera.android.location.internal;
import android.net.wifi.ScanResult;

import java.util.List;

public interface WifiController
{
    WifiConnection getWifiConnectionInfo();
    List<ScanResult> getScanResults();
    boolean hasWifiManager();
    boolean isWifiEnabled();
    boolean isScanAlwaysAvailable();
    boolean requestScan();
    boolean startScan();
    boolean isWifiSupported();
    boolean isPermissionGranted();
    Boolean is5GHzSupported();
    void setScanMode(int scanMode);
}
