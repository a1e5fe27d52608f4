// Stand-in for a type of the bundled location SDK that is not in the tree: the environment evaluator's verdict: state, entry, exit and its time.
package com.nornera.android.location.internal;
import java.util.Set;

public final class EvaluationResult
{
    private final int state;
    private final boolean entry;
    private final boolean exit;
    private final Long exitTimestamp;
    private final Set<VisitSource> sources;

    EvaluationResult(int state, boolean entry, boolean exit, Long exitTimestamp, Set<VisitSource> sources)
    {
        this.state = state;
        this.entry = entry;
        this.exit = exit;
        this.exitTimestamp = exitTimestamp;
        this.sources = sources;
    }

    public int getState() { return state; }
    public boolean hasEntry() { return entry; }
    public boolean hasExit() { return exit; }
    public Long getExitTimestamp() { return exitTimestamp; }
    public Set<VisitSource> getSources() { return sources; }
}
