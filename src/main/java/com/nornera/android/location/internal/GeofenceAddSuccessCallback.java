package com.nornera.android.location.internal;

import com.google.android.gms.tasks.OnSuccessListener;
import com.nornera.android.location.RequestCallback;

import java.util.Collection;

/**
 * Success listener for each add batch; it counts the batch down on the bus through
 * GeofenceAddSuccessRunnable.
 */
class GeofenceAddSuccessCallback implements OnSuccessListener<Void> {
    final GeofenceManager manager;
    final RequestCallback listener;
    final Collection collection;


    GeofenceAddSuccessCallback(GeofenceManager manager,
                               RequestCallback listener, Collection collection)
    {
        this.manager = manager;
        this.listener = listener;
        this.collection = collection;
    }

    @Override
    public void onSuccess(Void aVoid) {
        manager.bus.execute(manager, new GeofenceAddSuccessRunnable(this));
    }
}
