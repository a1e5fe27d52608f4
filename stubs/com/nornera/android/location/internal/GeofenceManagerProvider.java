// Stand-in for a type of the bundled location SDK that is not in the tree: a plug-in that creates the geofence manager.
package com.nornera.android.location.internal;
import android.content.Context;

import com.nornera.android.location.ComponentManager;
import com.nornera.android.location.LocationComponent;

public interface GeofenceManagerProvider
{
    LocationComponent create(Context context, ComponentManager manager);
}
