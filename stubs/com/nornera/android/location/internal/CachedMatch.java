// Stand-in for a type of the bundled location SDK that is not in the tree: a match found in the fingerprint cache.
package com.nornera.android.location.internal;
import java.util.Set;

public final class CachedMatch extends MatchResult
{
    public CachedMatch(String name, int result) { super(name, result); }

    public Set<VisitSource> toSources() { return getSources(); }
}
