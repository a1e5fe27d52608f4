// Stand-in for a type of the bundled location SDK that is not in the tree: a result of the location provider of the visit detector.
package com.nornera.android.location.internal;
import com.nornera.android.location.ProviderEvent;

public interface LocationEvent extends ProviderEvent
{
}
