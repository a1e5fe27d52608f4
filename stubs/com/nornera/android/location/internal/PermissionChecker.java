// Stand-in for a type of the bundled location SDK that is not in the tree: whether location may be read.
package com.nornera.android.location.internal;
import android.content.Context;

public final class PermissionChecker
{
    private PermissionChecker() {}

    public static boolean hasLocationPermission(Context context) { return DeviceChecks.canAccessLocation(context); }
}
