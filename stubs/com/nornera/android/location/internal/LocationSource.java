// Stand-in for a type of the bundled location SDK that is not in the tree: the platform LocationManager.
package com.nornera.android.location.internal;
import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Looper;

public final class LocationSource
{
    private final Context context;
    private final LocationManager manager;

    public LocationSource(Context context)
    {
        this.context = context;
        this.manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    public boolean isAvailable() { return manager != null && hasPermission(); }

    public boolean hasPermission() { return DeviceChecks.canAccessLocation(context); }

    @SuppressWarnings("MissingPermission")
    public Location getLastKnownLocation(String provider)
    {
        try
        {
            // Where LocationManager would throw SecurityException or IllegalArgumentException,
            // this stub answers null instead.
            return manager != null ? manager.getLastKnownLocation(provider) : null;
        }
        catch (SecurityException | IllegalArgumentException e)
        {
            return null;
        }
    }

    @SuppressWarnings("MissingPermission")
    public void requestLocationUpdates(String provider, long minTime, float minDistance, LocationListener listener, Looper looper)
    {
        try
        {
            // LocationManager throws SecurityException or IllegalArgumentException here; this stub
            // swallows both, so the caller gets no sign that the registration failed.
            manager.requestLocationUpdates(provider, minTime, minDistance, listener, looper);
        }
        catch (SecurityException | IllegalArgumentException ignored)
        {
        }
    }

    @SuppressWarnings({"MissingPermission", "deprecation"})
    public boolean requestSingleUpdate(String provider, LocationListener listener, Looper looper)
    {
        try
        {
            if (!manager.isProviderEnabled(provider)) return false;
            manager.requestSingleUpdate(provider, listener, looper);
            return true;
        }
        catch (SecurityException | IllegalArgumentException e)
        {
            return false;
        }
    }

    public void removeUpdates(LocationListener listener)
    {
        if (manager != null) manager.removeUpdates(listener);
    }
}
