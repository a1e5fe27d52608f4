// Stand-in for a type of the bundled location SDK that is not in the tree: the visit detector's settings.
package com.nornera.android.location.internal;
import java.util.concurrent.TimeUnit;

public final class VisitConfig
{
    private final long fingerprintTolerance = TimeUnit.HOURS.toMillis(6);
    private final float locationRuleDistance = 100f;
    private final int sampleMinConfidence = 75;
    private final int wifiMinRssi = -85;

    public long getFingerprintTolerance() { return fingerprintTolerance; }
    public float getLocationRuleConfig() { return locationRuleDistance; }
    public int getSampleMatcherConfig() { return sampleMinConfidence; }
    public int getWifiRuleConfig() { return wifiMinRssi; }

    @Override
    public boolean equals(Object o)
    {
        if (!(o instanceof VisitConfig)) return false;
        VisitConfig that = (VisitConfig) o;
        return fingerprintTolerance == that.fingerprintTolerance && locationRuleDistance == that.locationRuleDistance
                && sampleMinConfidence == that.sampleMinConfidence && wifiMinRssi == that.wifiMinRssi;
    }

    @Override
    public int hashCode() { return (int) fingerprintTolerance + 31 * sampleMinConfidence + wifiMinRssi; }
}
