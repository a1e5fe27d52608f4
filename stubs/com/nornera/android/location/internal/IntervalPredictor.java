// Stand-in for a type of the bundled location SDK that is not in the tree: the alarm interval expected to be meaningful: the configured one.
package com.nornera.android.location.internal;
public final class IntervalPredictor
{
    private final long meaningfulInterval;

    public IntervalPredictor(long meaningfulInterval) { this.meaningfulInterval = meaningfulInterval; }

    public long predictInterval() { return meaningfulInterval; }
}
