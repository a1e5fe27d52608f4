// Stand-in for a type of the bundled location SDK that is not in the tree: single location requests through the served fused location provider.
package com.nornera.android.location.internal;
import android.content.Context;
import android.location.Location;
import android.os.Handler;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.nornera.android.location.ScanStatus;

/**
 * Gets one fix from the Google Play services fused provider: start() creates the client only when
 * Play services are available and keeps the handler whose looper delivers the fix;
 * requestLocation() needs start() and setCallback() first, and reports a denied status without a
 * client or permission.
 */
public final class FallbackLocationSource
{
    public interface Callback
    {
        void onRequestStarted();
        void onStatus(ScanStatus status);
        void onStateChanged(boolean enabled);
        void onLocation(Location location);
    }

    private final Context context;
    private Callback callback;
    private Handler handler;
    private FusedLocationProviderClient client;
    private final LocationCallback locationCallback = new LocationCallback()
    {
        @Override
        public void onLocationResult(LocationResult result) { callback.onLocation(result.getLastLocation()); }
    };

    public FallbackLocationSource(Context context) { this.context = context; }

    public void setCallback(Callback callback) { this.callback = callback; }

    public boolean isAvailable()
    {
        return GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context) == ConnectionResult.SUCCESS;
    }

    public void start(Handler handler)
    {
        this.handler = handler;
        if (isAvailable()) client = LocationServices.getFusedLocationProviderClient(context);
    }

    public void stop()
    {
        if (client != null) client.removeLocationUpdates(locationCallback);
        client = null;
    }

    @SuppressWarnings("MissingPermission")
    public void requestLocation()
    {
        if (client == null)
        {
            callback.onStatus(ScanStatus.denied(5));
            return;
        }
        com.google.android.gms.location.LocationRequest request = com.google.android.gms.location.LocationRequest.create()
                .setPriority(com.google.android.gms.location.LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY)
                .setNumUpdates(1);
        try
        {
            client.requestLocationUpdates(request, locationCallback, handler.getLooper());
            callback.onRequestStarted();
        }
        catch (SecurityException e)
        {
            callback.onStatus(ScanStatus.denied(5));
        }
    }
}
