// Stand-in for a type of the bundled location SDK that is not in the tree: the outcome of a geofence request.
package com.nornera.android.location.internal;
public interface GeofenceRegistrationResult
{
}
