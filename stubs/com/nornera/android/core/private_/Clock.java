// Stand-in for a type of the bundled location SDK that is not in the tree: the wall clock.
package com.nornera.android.core.private_;
public class Clock
{
    public long now() { return System.currentTimeMillis(); }
}
