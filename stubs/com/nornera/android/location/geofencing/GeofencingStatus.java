// Stand-in for a type of the bundled location SDK that is not in the tree: whether geofencing is allowed (permissions) and available (location on).
package com.nornera.android.location.geofencing;
import android.Manifest;
import android.content.Context;
import android.location.LocationManager;
import android.os.Build;

import com.nornera.android.core.util.Validator;

public final class GeofencingStatus
{
    private GeofencingStatus() {}

    /** From Android 10 geofences also need background location access. */
    public static boolean isEnabled(Context context)
    {
        return GeofencingSettings.isEnabled(context) && (Build.VERSION.SDK_INT < 29
                || Validator.isPermissionEnabled(context, Manifest.permission.ACCESS_BACKGROUND_LOCATION));
    }

    public static boolean isAvailable(Context context)
    {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        return isEnabled(context) && manager != null && (manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)
                || manager.isProviderEnabled(LocationManager.GPS_PROVIDER));
    }
}
