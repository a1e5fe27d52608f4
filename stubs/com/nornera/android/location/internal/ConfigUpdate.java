// Stand-in for a type of the bundled location SDK that is not in the tree: a configuration update.
package com.nornera.android.location.internal;
public abstract class ConfigUpdate
{
}
