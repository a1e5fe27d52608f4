// Stand-in for a type of the bundled location SDK that is not in the tree: the limits the config filters use.
package com.nornera.android.location.internal;
import java.util.concurrent.TimeUnit;

public final class FilterParams
{
    final int nightStartHour = 22;
    final int nightEndHour = 6;
    final long transitionWindow = TimeUnit.MINUTES.toMillis(30);
}
