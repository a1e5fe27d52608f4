// Stand-in for a type of the bundled location SDK that is not in the tree: the SDK's alarm and geofence receiver; the SDK host that routes these broadcasts to its components is not in the tree.
package com.nornera.android.location;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class LocationReceiver extends BroadcastReceiver
{
    @Override
    public void onReceive(Context context, Intent intent)
    {
    }
}
