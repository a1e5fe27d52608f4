/*
 * Counts one successful add batch down for its callback and reports success only when the last
 * batch succeeds.
 */
package com.nornera.android.location.internal;

class GeofenceAddSuccessRunnable implements Runnable {
    final GeofenceAddSuccessCallback callback;
    public void run()
    {
        // No entry means an earlier failure already reported, so the success is ignored; with 3
        // batches the count goes 2, then 1, then 0 removes the entry and notifies.
        if(callback.manager.pendingRequestCounts.containsKey(callback.listener))
        {

            int count = callback.manager.pendingRequestCounts.get(callback.listener);
            count--;
            if(count == 0)
            {
                callback.manager.pendingRequestCounts.remove(callback.listener);
                callback.manager.notifyAdded(callback.collection, callback.listener, true);
            } else
            {
                callback.manager.pendingRequestCounts.put(callback.listener, count);
            }
        }
    }


    GeofenceAddSuccessRunnable(GeofenceAddSuccessCallback callback)
    {
        this.callback = callback;

    }
}
