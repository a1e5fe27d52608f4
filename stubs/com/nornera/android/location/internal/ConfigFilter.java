// Stand-in for a type of the bundled location SDK that is not in the tree: adjusts the location and visit settings while its condition holds.
package com.nornera.android.location.internal;
import com.nornera.android.location.ServiceRequest;

public abstract class ConfigFilter
{
    private final boolean gpsEnabled;
    private final double alarmFactor;

    ConfigFilter(boolean gpsEnabled, double alarmFactor)
    {
        this.gpsEnabled = gpsEnabled;
        this.alarmFactor = alarmFactor;
    }

    public abstract boolean accepts(ServiceRequest request);

    public LocationConfig apply(LocationConfig config) { return config.withGpsEnabled(gpsEnabled); }

    public VisitsConfig apply(VisitsConfig config)
    {
        return config.withMinAlarmInterval(Math.round(config.getMinAlarmInterval() * alarmFactor));
    }
}
