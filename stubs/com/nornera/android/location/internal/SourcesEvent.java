// Stand-in for a type of the bundled location SDK that is not in the tree: the sources to report with the next visit decisions.
package com.nornera.android.location.internal;
import java.util.Collection;

public class SourcesEvent
{
    private final Collection<VisitSource> sources;

    public SourcesEvent(Collection<VisitSource> sources) { this.sources = sources; }

    public Collection<VisitSource> getSources() { return sources; }
}
