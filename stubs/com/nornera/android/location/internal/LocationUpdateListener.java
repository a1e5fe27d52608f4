// Stand-in for a type of the bundled location SDK that is not in the tree: the answer to a location fix request.
package com.nornera.android.location.internal;
import android.location.Location;

import com.nornera.android.location.LocationComponent;
import com.nornera.android.location.LocationError;
import com.nornera.android.location.RequestCallback;

public abstract class LocationUpdateListener extends RequestCallback<LocationFixResult>
{
    public LocationUpdateListener(LocationComponent component) { super(component); }

    @Override
    public void onResult(LocationFixResult result) { onLocationUpdate(result.getLocation(), result.isUpdated()); }

    @Override
    public void onError(LocationError error) { onLocationError(error); }

    public abstract void onLocationUpdate(Location location, boolean updated);

    public void onLocationError(LocationError error) {}
}
