// Stand-in for a type of the bundled location SDK that is not in the tree: the PendingIntent that geofence transitions are sent to.
package com.nornera.android.location.geofencing;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.nornera.android.location.LocationReceiver;

public final class GeofenceIntents
{
    private GeofenceIntents() {}

    public static PendingIntent getPendingIntent(Context context)
    {
        Intent intent = new Intent(context, LocationReceiver.class);
        // Geofencing fills the transition into the intent, so it must stay mutable.
        return PendingIntent.getBroadcast(context, 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE);
    }
}
