// Stand-in for a type of the bundled location SDK that is not in the tree: one access point seen by a Wi-Fi scan.
package com.nornera.android.location.internal;
import android.net.wifi.ScanResult;
import android.os.SystemClock;

public final class WifiSignal implements AccessPointReading
{
    private final String bssid;
    private final String ssid;
    private final int frequency;
    private final int rssi;
    private final boolean connected;
    private final Long timestamp;

    private WifiSignal(Builder b)
    {
        bssid = b.bssid;
        ssid = b.ssid;
        frequency = b.frequency;
        rssi = b.rssi;
        connected = b.connected;
        timestamp = b.timestamp;
    }

    /** The scan time (microseconds since boot) becomes wall-clock milliseconds. */
    public static WifiSignal from(ScanResult result, boolean connected)
    {
        Builder builder = new Builder().bssid(result.BSSID).ssid(result.SSID).frequency(result.frequency)
                .rssi(result.level).connected(connected);
        if (result.timestamp > 0)
        {
            builder.timestamp = System.currentTimeMillis() - (SystemClock.elapsedRealtime() - result.timestamp / 1000);
        }
        return builder.build();
    }

    public String getBssid() { return bssid; }

    @Override
    public int getLevel() { return rssi; }

    public boolean hasTimestamp() { return timestamp != null; }

    public long getTimestamp() { return timestamp; }

    @Override
    public String toString() { return "WifiSignal{" + bssid + ", " + ssid + ", " + rssi + " dBm, connected=" + connected + '}'; }

    public static final class Builder
    {
        private String bssid;
        private String ssid;
        private int frequency;
        private int rssi;
        private boolean connected;
        private Long timestamp;

        public Builder bssid(String value) { bssid = value; return this; }
        public Builder ssid(String value) { ssid = value; return this; }
        public Builder frequency(int value) { frequency = value; return this; }
        public Builder rssi(int value) { rssi = value; return this; }
        public Builder connected(boolean value) { connected = value; return this; }
        public WifiSignal build() { return new WifiSignal(this); }
    }
}
