package com.nornera.android.location.internal;

class GeofenceAddSuccessRunnable implements Runnable {
    final GeofenceAddSuccessCallback callback;
    public void run()
    {
        // Reports a successful removal; the collection is null when every geofence was removed.
        callback.manager.notifyRemoved(callback.collection, callback.listener, true);
    }


    GeofenceAddSuccessRunnable(GeofenceAddSuccessCallback callback)
    {
        this.callback = callback;

    }
}
