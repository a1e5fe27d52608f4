// Stand-in for a type of the bundled location SDK that is not in the tree: the time the config filters read.
package com.nornera.android.location.internal;
public interface TimeProvider
{
    long now();
}
