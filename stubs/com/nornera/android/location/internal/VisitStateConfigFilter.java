// Stand-in for a type of the bundled location SDK that is not in the tree: while at a visit (state 2): no GPS, alarms twice as far apart.
package com.nornera.android.location.internal;
public final class VisitStateConfigFilter extends ConfigFilter
{
    private final VisitPreferences preferences;

    public VisitStateConfigFilter(TimeProvider clock, VisitPreferences preferences, FilterParams params)
    {
        super(false, 2);
        this.preferences = preferences;
    }

    @Override
    public boolean accepts(com.nornera.android.location.ServiceRequest request) { return preferences.getLastState() == 2; }
}
