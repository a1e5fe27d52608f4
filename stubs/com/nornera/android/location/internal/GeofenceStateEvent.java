// Stand-in for a type of the bundled location SDK that is not in the tree: geofences added (state 1) or removed (state 2).
package com.nornera.android.location.internal;
import com.nornera.android.location.LocationEvent;

import java.util.Collection;

public class GeofenceStateEvent implements LocationEvent, GeofenceRegistrationResult
{
    private final int state;
    private final Collection<GeofenceData> geofences;

    public GeofenceStateEvent(int state, Collection<GeofenceData> geofences)
    {
        this.state = state;
        this.geofences = geofences;
    }

    public int getState() { return state; }

    public Collection<GeofenceData> getGeofences() { return geofences; }
}
