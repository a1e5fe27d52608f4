// Stand-in for a type of the bundled location SDK that is not in the tree: whether activity recognition may be used.
package com.nornera.android.core.util;
import android.content.Context;
import android.os.Build;

public final class ActivityRecognitionSupport
{
    private ActivityRecognitionSupport() {}

    public static boolean isAvailable(Context context)
    {
        return Validator.isPermissionEnabled(context, Build.VERSION.SDK_INT >= 29
                ? "android.permission.ACTIVITY_RECOGNITION" : "com.google.android.gms.permission.ACTIVITY_RECOGNITION");
    }
}
