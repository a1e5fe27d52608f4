/*
 * Removing the pending count first means only the first failing batch reports failure; later
 * successes or failures for the same callback find no entry and do nothing.
 */
package com.nornera.android.location.internal;

class GeofenceAddFailureRunnable implements Runnable
{
    final GeofenceAddFailureCallback callback;

    GeofenceAddFailureRunnable(GeofenceAddFailureCallback callback)
    {
        this.callback = callback;

    }

    public void run()
    {
        Object removedCount = callback.manager.pendingRequestCounts.remove(callback.listener);

        if (removedCount != null)
        {
            callback.manager.notifyAdded(callback.collection, callback.listener, false);
        }
    }
}
