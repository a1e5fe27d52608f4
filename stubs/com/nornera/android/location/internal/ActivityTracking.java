// Stand-in for a type of the bundled location SDK that is not in the tree: whether activity tracking may run.
package com.nornera.android.location.internal;
import android.content.Context;

import com.nornera.android.core.util.ActivityRecognitionSupport;

public final class ActivityTracking
{
    private ActivityTracking() {}

    public static boolean isEnabled(Context context) { return ActivityRecognitionSupport.isAvailable(context); }
}
