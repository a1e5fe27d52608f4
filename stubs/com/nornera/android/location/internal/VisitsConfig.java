// Stand-in for a type of the bundled location SDK that is not in the tree: the settings of visit alarms and visit geofences; filters may change the alarm interval.
package com.nornera.android.location.internal;
import java.util.concurrent.TimeUnit;

public final class VisitsConfig
{
    private final long minAlarmInterval;

    public VisitsConfig() { this(TimeUnit.MINUTES.toMillis(10)); }

    private VisitsConfig(long minAlarmInterval) { this.minAlarmInterval = minAlarmInterval; }

    VisitsConfig withMinAlarmInterval(long value) { return new VisitsConfig(value); }

    public int getAlarmBackoffMode() { return 1; }
    public int getAlarmHistorySize() { return 5; }
    public int getLinearAlarmThreshold() { return 3; }
    public long getMinAlarmInterval() { return minAlarmInterval; }
    public long getMaxAlarmInterval() { return TimeUnit.HOURS.toMillis(4); }
    public long getMeaningfulTimeConfig() { return TimeUnit.HOURS.toMillis(1); }
    public long getDwellTime() { return TimeUnit.MINUTES.toMillis(5); }
    public double getMinDwellRadius() { return 100d; }
    public double getMaxDwellRadius() { return 1000d; }
    public float getGeofenceRadius() { return 100f; }
    public float getMaxGeofenceRadius() { return 800f; }
    public int getNotificationResponsiveness() { return (int) TimeUnit.MINUTES.toMillis(1); }
    public boolean isDwellGeofenceEnabled() { return true; }

    /** Only the alarm interval can differ between two configs. */
    @Override
    public boolean equals(Object o) { return o instanceof VisitsConfig && ((VisitsConfig) o).minAlarmInterval == minAlarmInterval; }

    @Override
    public int hashCode() { return (int) minAlarmInterval; }
}
