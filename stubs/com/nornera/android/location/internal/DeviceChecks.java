// Stand-in for a type of the bundled location SDK that is not in the tree: the permissions location and Wi-Fi access need.
package com.nornera.android.location.internal;
import android.Manifest;
import android.content.Context;

import com.nornera.android.core.util.Validator;

public final class DeviceChecks
{
    private DeviceChecks() {}

    public static boolean canAccessLocation(Context context)
    {
        return Validator.isPermissionEnabled(context, Manifest.permission.ACCESS_FINE_LOCATION)
                || Validator.isPermissionEnabled(context, Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    public static boolean canAccessWifi(Context context)
    {
        return Validator.isPermissionEnabled(context, Manifest.permission.ACCESS_WIFI_STATE);
    }

    public static boolean canChangeWifi(Context context)
    {
        return Validator.isPermissionEnabled(context, Manifest.permission.CHANGE_WIFI_STATE);
    }
}
