// Stand-in for a type of the bundled location SDK that is not in the tree: the verdict of a matcher: 0 unknown, 1 match, 2 mismatch.
package com.nornera.android.location.internal;
import java.util.HashSet;
import java.util.Set;

public class MatchResult
{
    static final int UNKNOWN = 0;
    static final int MATCH = 1;
    static final int MISMATCH = 2;

    private final String name;
    private final int result;

    public MatchResult(String name, int result)
    {
        this.name = name;
        this.result = result;
    }

    public boolean isMatch() { return result == MATCH; }

    public boolean isMismatch() { return result == MISMATCH; }

    public boolean isConclusive() { return result != UNKNOWN; }

    /** A new set each time, so callers may add to it. */
    public Set<VisitSource> getSources()
    {
        Set<VisitSource> sources = new HashSet<>();
        sources.add(new VisitSource(name, result));
        return sources;
    }
}
