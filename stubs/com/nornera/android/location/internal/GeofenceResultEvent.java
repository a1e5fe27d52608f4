// Stand-in for a type of the bundled location SDK that is not in the tree: asks the geofence manager to add (action 1) or remove (action 2) geofences.
package com.nornera.android.location.internal;
import com.nornera.android.location.RequestCallback;

import java.util.Collection;

public class GeofenceResultEvent
{
    private final int action;
    private final Collection<GeofenceData> geofences;
    private final RequestCallback<GeofenceStateEvent> callback;

    public GeofenceResultEvent(int action, Collection<GeofenceData> geofences, RequestCallback<GeofenceStateEvent> callback)
    {
        this.action = action;
        this.geofences = geofences;
        this.callback = callback;
    }

    public int getAction() { return action; }

    public Collection<GeofenceData> getGeofences() { return geofences; }

    public RequestCallback<GeofenceStateEvent> getCallback() { return callback; }
}
