// Stand-in for a type of the bundled location SDK that is not in the tree: at night: no GPS, alarms four times as far apart.
package com.nornera.android.location.internal;
import java.util.Calendar;

public final class TimeConfigFilter extends ConfigFilter
{
    private final TimeProvider clock;
    private final FilterParams params;

    public TimeConfigFilter(TimeProvider clock, FilterParams params)
    {
        super(false, 4);
        this.clock = clock;
        this.params = params;
    }

    @Override
    public boolean accepts(com.nornera.android.location.ServiceRequest request)
    {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(clock.now());
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        return hour >= params.nightStartHour || hour < params.nightEndHour;
    }
}
