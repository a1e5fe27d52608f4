// Stand-in for a type of the bundled location SDK that is not in the tree: a result of one of the visit detector's providers.
package com.nornera.android.location;
public interface ProviderEvent extends LocationEvent
{
}
