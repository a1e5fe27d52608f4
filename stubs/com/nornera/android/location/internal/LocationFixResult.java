// Stand-in for a type of the bundled location SDK that is not in the tree: a location fix, and whether a running request produced it.
package com.nornera.android.location.internal;
import android.location.Location;

public final class LocationFixResult implements LocationEvent
{
    private final Location location;
    private final boolean updated;

    public LocationFixResult(Location location, boolean updated)
    {
        this.location = location;
        this.updated = updated;
    }

    public Location getLocation() { return location; }

    public boolean isUpdated() { return updated; }
}
