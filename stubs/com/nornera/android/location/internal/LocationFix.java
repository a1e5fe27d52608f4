// Stand-in for a type of the bundled location SDK that is not in the tree: a location kept by the SDK: position, accuracy, time and provider.
package com.nornera.android.location.internal;
import android.location.Location;

public class LocationFix
{
    final double latitude;
    final double longitude;
    final float accuracy;
    final long time;
    final String provider;

    public LocationFix(double latitude, double longitude, float accuracy, long time, String provider)
    {
        this.latitude = latitude;
        this.longitude = longitude;
        this.accuracy = accuracy;
        this.time = time;
        this.provider = provider;
    }

    public float getAccuracy() { return accuracy; }

    public Coordinate getCoordinate()
    {
        return new Coordinate.Builder().setLatitude(latitude).setLongitude(longitude).build();
    }

    public static Location toLocation(LocationFix fix)
    {
        Location location = new Location(fix.provider);
        location.setLatitude(fix.latitude);
        location.setLongitude(fix.longitude);
        location.setAccuracy(fix.accuracy);
        location.setTime(fix.time);
        return location;
    }

    /** Distance in meters. */
    float distanceTo(LocationFix other) { return toLocation(this).distanceTo(toLocation(other)); }
}
