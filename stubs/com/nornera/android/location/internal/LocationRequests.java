// Stand-in for a type of the bundled location SDK that is not in the tree: builds location requests.
package com.nornera.android.location.internal;
public final class LocationRequests
{
    private LocationRequests() {}

    public static LocationRequest forListener(LocationUpdateListener listener) { return LocationRequest.create(listener); }
}
