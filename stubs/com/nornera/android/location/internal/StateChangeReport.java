// Stand-in for a type of the bundled location SDK that is not in the tree: a visit state change to report.
package com.nornera.android.location.internal;
import java.util.Set;

public final class StateChangeReport
{
    private final int previousState;
    private final int newState;
    private final Set<VisitSource> sources;

    private StateChangeReport(Builder b)
    {
        previousState = b.previousState;
        newState = b.newState;
        sources = b.sources;
    }

    @Override
    public String toString() { return "StateChangeReport{" + previousState + " -> " + newState + ", sources=" + sources + '}'; }

    public static final class Builder
    {
        private int previousState;
        private int newState;
        private Set<VisitSource> sources;

        public Builder previousState(int value) { previousState = value; return this; }
        public Builder newState(int value) { newState = value; return this; }
        public Builder sources(Set<VisitSource> value) { sources = value; return this; }
        public StateChangeReport build() { return new StateChangeReport(this); }
    }
}
