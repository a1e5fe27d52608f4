// Stand-in for a type of the bundled location SDK that is not in the tree: shortly after a visit event: GPS on, alarms twice as often.
package com.nornera.android.location.internal;
public final class VisitTransitionConfigFilter extends ConfigFilter
{
    private final TimeProvider clock;
    private final VisitPreferences preferences;
    private final FilterParams params;

    public VisitTransitionConfigFilter(TimeProvider clock, VisitPreferences preferences, FilterParams params)
    {
        super(true, 0.5);
        this.clock = clock;
        this.preferences = preferences;
        this.params = params;
    }

    @Override
    public boolean accepts(com.nornera.android.location.ServiceRequest request)
    {
        long last = preferences.getLastEventTimestamp();
        return last > 0 && clock.now() - last < params.transitionWindow;
    }
}
