// Stand-in for a type of the bundled location SDK that is not in the tree: the position part of a fingerprint.
package com.nornera.android.location.internal;
import android.location.Location;

public final class Position extends LocationFix
{
    public Position(double latitude, double longitude, float accuracy, long time, String provider)
    {
        super(latitude, longitude, accuracy, time, provider);
    }

    public static Position fromLocation(Location location)
    {
        return new Position(location.getLatitude(), location.getLongitude(), location.getAccuracy(),
                location.getTime(), location.getProvider());
    }
}
