// Stand-in for a type of the bundled location SDK that is not in the tree: a geofence transition (GMS transition constants).
package com.nornera.android.location.internal;
public class GeofenceEvent
{
    private final int transition;

    public GeofenceEvent(int transition) { this.transition = transition; }

    public int getTransition() { return transition; }
}
