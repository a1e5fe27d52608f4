// Stand-in for a type of the bundled location SDK that is not in the tree: while visit events wait to be reported: GPS on.
package com.nornera.android.location.internal;
public final class VisitHistoryConfigFilter extends ConfigFilter
{
    private final VisitPreferences preferences;

    public VisitHistoryConfigFilter(TimeProvider clock, VisitPreferences preferences, FilterParams params)
    {
        super(true, 1);
        this.preferences = preferences;
    }

    @Override
    public boolean accepts(com.nornera.android.location.ServiceRequest request)
    {
        return !preferences.getPendingVisitEvents().isEmpty();
    }
}
