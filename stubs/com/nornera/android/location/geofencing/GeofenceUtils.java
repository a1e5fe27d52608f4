// Stand-in for a type of the bundled location SDK that is not in the tree: request ids and validity of GeofenceData.
package com.nornera.android.location.geofencing;
import android.content.Context;

import com.nornera.android.location.internal.GeofenceData;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public final class GeofenceUtils
{
    private GeofenceUtils() {}

    public static List<String> getRequestIds(Collection<GeofenceData> geofences)
    {
        List<String> ids = new ArrayList<>();
        for (GeofenceData geofence : geofences) ids.add(geofence.getRequestId());
        return ids;
    }

    /** Needs an id, a circle on the globe with a positive radius, transitions, and a loitering delay for dwell. */
    public static boolean isValid(Context context, GeofenceData g)
    {
        return g.getRequestId() != null && g.getLatitude() != null && g.getLongitude() != null && g.getRadius() != null
                && Math.abs(g.getLatitude()) <= 90 && Math.abs(g.getLongitude()) <= 180 && g.getRadius() > 0
                && g.getTransitionTypes() != null && g.getTransitionTypes() > 0
                && ((g.getTransitionTypes() & 4) == 0 || g.getLoiteringDelay() != null);
    }
}
