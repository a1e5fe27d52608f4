// Stand-in for a type of the bundled location SDK that is not in the tree: the Wi-Fi network the device is connected to.
package com.nornera.android.location.internal;
import android.net.wifi.WifiInfo;

public final class WifiConnection
{
    final String bssid;
    final String ssid;
    final int frequency;
    final int rssi;
    final long timestamp;

    public WifiConnection(String bssid, String ssid, int frequency, int rssi, long timestamp)
    {
        this.bssid = bssid;
        this.ssid = ssid;
        this.frequency = frequency;
        this.rssi = rssi;
        this.timestamp = timestamp;
    }

    public WifiConnection(WifiConnection info, long timestamp)
    {
        this(info.bssid, info.ssid, info.frequency, info.rssi, timestamp);
    }

    public static WifiConnection from(WifiInfo info)
    {
        return new WifiConnection(info.getBSSID(), info.getSSID(), info.getFrequency(), info.getRssi(),
                System.currentTimeMillis());
    }

    public String getBssid() { return bssid; }
    public String getSsid() { return ssid; }
    public int getFrequency() { return frequency; }
    public int getRssi() { return rssi; }
}
