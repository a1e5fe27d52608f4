/*
 * After the removal task succeeds, hands a GeofenceRemoveSuccessRunnable to the manager's bus,
 * which reports the removed collection and listener to the manager as succeeded.
 */
package com.nornera.android.location.internal;

import com.google.android.gms.tasks.OnSuccessListener;
import com.nornera.android.location.RequestCallback;

import java.util.Collection;

class GeofenceRemoveSuccessCallback implements OnSuccessListener<Void> {
    /**
     * Package-visible so the runnable can read them when it runs.
     */
    final GeofenceManager manager;
    final Collection collection;
    final RequestCallback listener;


    GeofenceRemoveSuccessCallback(GeofenceManager manager,
                                  Collection collection, RequestCallback listener)
    {
        this.manager = manager;
        this.collection = collection;
        this.listener = listener;
    }

    @Override
    public void onSuccess(Void aVoid) {
        manager.bus.execute(manager, new GeofenceRemoveSuccessRunnable(this));
    }
}
