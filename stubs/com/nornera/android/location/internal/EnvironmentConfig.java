// Stand-in for a type of the bundled location SDK that is not in the tree: the thresholds of the indoor/outdoor classifiers.
package com.nornera.android.location.internal;
import com.nornera.android.core.private_.IntRange;

public final class EnvironmentConfig
{
    public int getAccessPointsThreshold() { return 10; }
    public int getSecondaryAccessPointsThreshold() { return 5; }
    public double getLevelAverageThreshold() { return -75d; }
    public double getSecondaryLevelAverageThreshold() { return -65d; }
    public int getFirstOrderCountThreshold() { return 3; }
    public int getSecondOrderCountThreshold() { return 5; }
    public IntRange getStrongSignalRange() { return IntRange.of(-69, 0); }
    public IntRange getWeakSignalRange() { return IntRange.of(-80, -70); }
}
