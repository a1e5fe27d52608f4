// Stand-in for a type of the bundled location SDK that is not in the tree: what identifies one system scan result, to tell repeated scan lists apart.
package com.nornera.android.location.internal;
import android.net.wifi.ScanResult;

import java.util.Objects;

public final class ScanFingerprint
{
    private final String bssid;
    private final String ssid;
    private final int level;
    private final int frequency;
    private final long timestamp;

    private ScanFingerprint(ScanResult result)
    {
        bssid = result.BSSID;
        ssid = result.SSID;
        level = result.level;
        frequency = result.frequency;
        timestamp = result.timestamp;
    }

    public static ScanFingerprint from(ScanResult result) { return new ScanFingerprint(result); }

    @Override
    public boolean equals(Object o)
    {
        if (!(o instanceof ScanFingerprint)) return false;
        ScanFingerprint that = (ScanFingerprint) o;
        return level == that.level && frequency == that.frequency && timestamp == that.timestamp
                && Objects.equals(bssid, that.bssid) && Objects.equals(ssid, that.ssid);
    }

    @Override
    public int hashCode() { return Objects.hash(bssid, ssid, level, frequency, timestamp); }
}
