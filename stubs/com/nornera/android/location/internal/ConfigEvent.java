// Stand-in for a type of the bundled location SDK that is not in the tree: a configuration event.
package com.nornera.android.location.internal;
public abstract class ConfigEvent
{
}
