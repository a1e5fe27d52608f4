// Stand-in for a type of the bundled location SDK that is not in the tree: the visit detector's new state with the fingerprints that led to it.
package com.nornera.android.location.internal;
public class StateChangedEvent
{
    private final int state;
    private final Fingerprint current;
    private final Fingerprint previous;

    public StateChangedEvent(int state, Fingerprint current, Fingerprint previous)
    {
        this.state = state;
        this.current = current;
        this.previous = previous;
    }

    public int getState() { return state; }
}
