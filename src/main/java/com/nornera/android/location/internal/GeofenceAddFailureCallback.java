/*
 * Holds the manager, the caller's callback and the requested geofences for one add batch, and on
 * failure hands the work to a runnable executed through the manager's bus; the exception itself is
 * dropped.
 */
package com.nornera.android.location.internal;

import com.google.android.gms.tasks.OnFailureListener;
import com.nornera.android.location.RequestCallback;

import java.util.Collection;

class GeofenceAddFailureCallback implements OnFailureListener
{
    final GeofenceManager manager;
    final RequestCallback listener;
    final Collection collection;

    GeofenceAddFailureCallback(GeofenceManager manager, RequestCallback listener,
                               Collection collection)
    {
        this.manager = manager;
        this.listener = listener;
        this.collection = collection;
    }

    @Override
    public void onFailure(Exception e) {
        manager.bus.execute(manager, new GeofenceAddFailureRunnable(this));
    }
}
