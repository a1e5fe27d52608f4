// Stand-in for a type of the bundled location SDK that is not in the tree: Android version and permission checks.
package com.nornera.android.core.util;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Process;

public final class Validator
{
    private Validator() {}

    public static boolean isAboveOrEqualsToAndroid18() { return Build.VERSION.SDK_INT >= 18; }
    public static boolean isAboveOrEqualsToAndroid21() { return Build.VERSION.SDK_INT >= 21; }
    public static boolean isAboveOrEqualsAndroid23() { return Build.VERSION.SDK_INT >= 23; }
    public static boolean isAboveOrEqualsAndroid26() { return Build.VERSION.SDK_INT >= 26; }
    public static boolean isBelowAndroid23() { return Build.VERSION.SDK_INT < 23; }
    public static boolean isBelowAndroid24() { return Build.VERSION.SDK_INT < 24; }

    public static boolean isPermissionEnabled(Context context, String permission)
    {
        return context != null && context.checkPermission(permission, Process.myPid(), Process.myUid())
                == PackageManager.PERMISSION_GRANTED;
    }
}
