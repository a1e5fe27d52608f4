// Stand-in for a type of the bundled location SDK that is not in the tree: whether geofencing may run: it needs fine location access.
package com.nornera.android.location.geofencing;
import android.Manifest;
import android.content.Context;

import com.nornera.android.core.util.Validator;

public final class GeofencingSettings
{
    private GeofencingSettings() {}

    public static boolean isEnabled(Context context)
    {
        return Validator.isPermissionEnabled(context, Manifest.permission.ACCESS_FINE_LOCATION);
    }
}
