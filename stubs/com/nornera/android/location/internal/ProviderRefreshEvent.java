// Stand-in for a type of the bundled location SDK that is not in the tree: asks the visit detector to refresh its providers.
package com.nornera.android.location.internal;
import java.util.HashSet;
import java.util.Set;

public class ProviderRefreshEvent
{
    private final Set<VisitSource> sources = new HashSet<>();

    public Set<VisitSource> getSources() { return sources; }
}
