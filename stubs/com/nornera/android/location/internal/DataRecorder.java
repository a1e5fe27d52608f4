// Stand-in for a type of the bundled location SDK that is not in the tree: records scan and location results; the SDK's upload is not rebuilt, so they go to the log.
package com.nornera.android.location.internal;
import android.location.Location;
import android.util.Log;

public final class DataRecorder
{
    private static final String TAG = "DataRecorder";

    public void record(Object result) { Log.d(TAG, String.valueOf(result)); }

    public void recordLocation(Location location, boolean requested) { Log.d(TAG, location + " requested=" + requested); }
}
