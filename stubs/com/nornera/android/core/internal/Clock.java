// Stand-in for a type of the bundled location SDK that is not in the tree: the wall clock (both names of the SDK).
package com.nornera.android.core.internal;
public class Clock extends com.nornera.android.core.private_.Clock
{
    public long currentTimeMillis() { return now(); }
}
