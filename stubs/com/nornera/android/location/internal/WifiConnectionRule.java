// Stand-in for a type of the bundled location SDK that is not in the tree: two usable Wi-Fi connections match on the same BSSID and mismatch on another.
package com.nornera.android.location.internal;
public final class WifiConnectionRule implements FingerprintMatcher.Rule
{
    private final int minRssi;

    public WifiConnectionRule(int minRssi) { this.minRssi = minRssi; }

    @Override
    public int check(Fingerprint previous, Fingerprint current)
    {
        WifiConnection a = previous.getWifiConnection();
        WifiConnection b = current.getWifiConnection();
        if (a == null || b == null || a.bssid == null || b.bssid == null || a.rssi < minRssi || b.rssi < minRssi)
        {
            return MatchResult.UNKNOWN;
        }
        return a.bssid.equals(b.bssid) ? MatchResult.MATCH : MatchResult.MISMATCH;
    }
}
