/*
 * Remembers the last delivered Location and reports whether a new fix equals it field by field:
 * latitude, longitude, accuracy, time and provider. Two nulls match, and so does the very same
 * object.
 */
package com.nornera.android.location.internal;

import android.location.Location;

public class LastLocationHolder {

    private Location lastLocation;

    public void set(Location location) {
        lastLocation = location;
    }

    public boolean matches(Location newLocation) {
        // A mismatch when exactly one side is null; if both are null, the identity check below
        // returns true.
        if (lastLocation == null && newLocation != null)
        {
            return false;
        }
        else if (newLocation == null && lastLocation != null)
        {
            return false;
        }
        else if (lastLocation == newLocation)
        {
            return true;
        }
        else if (lastLocation.getLatitude() != newLocation.getLatitude())
        {
            return false;
        }
        else if (lastLocation.getLongitude() != newLocation.getLongitude())
        {
            return false;
        }
        else if (lastLocation.getAccuracy() != newLocation.getAccuracy())
        {
            return false;
        }
        else if (lastLocation.getTime() != newLocation.getTime())
        {
            return false;
        }
        else if (lastLocation.getProvider() != null &&
                !lastLocation.getProvider().equals(newLocation.getProvider()))
        {
            return false;
        }
        else if (lastLocation.getProvider() == null && newLocation.getProvider() != null)
        {
            return false;
        }
        return true;
    }
}
