// Stand-in for a type of the bundled location SDK that is not in the tree: an event or result of the SDK.
package com.nornera.android.location;
public interface LocationEvent
{
}
