/*
 * Given to the manager's bus after a removal succeeds; reports the stored collection and listener
 * to notifyRemoved with success set.
 */
package com.nornera.android.location.internal;

class GeofenceRemoveSuccessRunnable implements Runnable {
    final GeofenceRemoveSuccessCallback callback;
    public void run()
    {
        callback.manager.notifyRemoved(callback.collection, callback.listener, true);
    }


    GeofenceRemoveSuccessRunnable(GeofenceRemoveSuccessCallback callback)
    {
        this.callback = callback;

    }
}
