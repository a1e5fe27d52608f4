// Stand-in for a type of the bundled location SDK that is not in the tree: an active request for one location fix.
package com.nornera.android.location.internal;
public final class LocationRequest extends LocationRequestEvent
{
    private LocationRequest(LocationFixRequest request) { super(request, 1); }

    public static LocationRequest create(LocationUpdateListener listener)
    {
        return new LocationRequest(new LocationFixRequest(listener));
    }
}
