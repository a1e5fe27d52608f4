/*
 * Answers LocationFixRequest events with a location fix. If the last new fix is under 2 seconds
 * old, a request gets the best last-known GPS or network location at once. Otherwise the request
 * is queued and a timeout is started; for policy 1, a fresh fix is also requested from the
 * fallback source or as single GPS and network updates. Fixes from those requests, from passive
 * updates, from the fallback callback or from the matching intent all go through
 * onLocationChanged. That method answers every queued request with a new result, an unchanged
 * status or an empty status. start() sets locationProvider, so it must run before pause, resume,
 * stop or any request.
 */
package com.nornera.android.location.internal;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.SystemClock;

import com.nornera.android.core.AppContext;
import com.nornera.android.core.log.LogTags;
import com.nornera.android.core.private_.Clock;
import com.nornera.android.core.util.FactoryRegistry;
import com.nornera.android.core.util.Task;
import com.nornera.android.core.util.Timeout;
import com.nornera.android.location.ComponentDispatcher;
import com.nornera.android.location.EventListener;
import com.nornera.android.location.IntentEvent;
import com.nornera.android.location.LocationComponent;
import com.nornera.android.location.ScanStatus;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.TimeUnit;

public class LocationFixComponent extends LocationComponent implements LocationListener
{
    public static final String TAG = LogTags.forClass(LocationFixComponent.class);

    /**
     * While the last new fix is younger than this, requests are served from the last known
     * location instead of starting a new fix.
     */
    static final long SHORT_TIMEOUT_MS = TimeUnit.SECONDS.toMillis(2);

    /**
     * When the two last-known fixes are further apart than this, the newer one wins regardless of
     * accuracy.
     */
    private static final long LOCATION_MAX_AGE_MS = TimeUnit.MINUTES.toMillis(2);

    /**
     * Used as the minimum time between passive updates.
     */
    private static final long LOCATION_TIMEOUT_MS = TimeUnit.MINUTES.toMillis(5);

    protected LocationSource locationProvider;

    private DataRecorder dataSink;

    private ConfigProvider settings;

    private Clock timeProvider;

    private Timeout timer;

    /**
     * True while a fix is being fetched, so further requests only join the queue; it is cleared on
     * any fix or timeout.
     */
    private boolean scanInProgress;

    private Set<LocationFixRequest> pendingRequests;

    private EventListener<LocationRequestEvent> fixListener;

    private EventListener<IntentEvent> intentListener;

    LastLocationHolder lastLocation;

    /**
     * SystemClock.elapsedRealtime of the last new fix; it stays 0 until the first one, which keeps
     * isFixStale true.
     */
    private long lastFixTime;

    FallbackLocationSource fallbackWatcher;

    FallbackLocationSource.Callback fallbackCallback;

    LocationFixComponent(Context context, ComponentDispatcher listener)
    {
        super(listener);

        AppContext.init(context);

        pendingRequests = new HashSet<>();

        timeProvider = ServiceLocator.getClock();

        dataSink = ServiceLocator.getDataRecorder();

        settings = ServiceLocator.getConfigProvider();

        fixListener = new EventListener<LocationRequestEvent>(this)
        {
            @Override
            public void onEvent(LocationRequestEvent event)
            {
                requestUpdate(event.getRequest(), event.getPolicy());
            }
        };

        intentListener = new EventListener<IntentEvent>(this)
        {
            @Override
            public void onEvent(IntentEvent event)
            {
                // Only intents whose action equals this fixed string are handled; all others are
                // ignored.
                if ("com.nornera.android.5RN8XU5GXB0Z0JTAMPL6".equals(event.getAction()))
                {
                    handleLocationEvent(event);
                }
            }
        };

        lastLocation = new LastLocationHolder();

        fallbackWatcher = new FallbackLocationSource(AppContext.get());

        fallbackCallback = new FallbackLocationSource.Callback()
        {
            @Override
            public void onRequestStarted()
            {
                // Lets the fallback source mark a fix as running, so requests arriving meanwhile
                // only join the queue.
                scanInProgress = true;
            }

            @Override
            public void onStatus(ScanStatus error)
            {
                dispatchError(error);
            }

            @Override
            public void onStateChanged(boolean enabled)
            {

            }

            @Override
            public void onLocation(Location location)
            {
                // Null locations from the fallback source are dropped here, while the intent path
                // passes a null on to onLocationChanged.
                if (location != null)
                {
                    onLocationChanged(location);
                }
            }
        };
    }

    @Override
    public void resume()
    {
        // pause() removed the passive updates; they are asked for again as in start().
        requestPassiveUpdates();
    }

    @Override
    public void stop()
    {
        pendingRequests.clear();
        scanInProgress = false;

        if (timer != null) timer.cancel();

        // Relies on start having set locationProvider.
        locationProvider.removeUpdates(this);

        fallbackWatcher.stop();

        dispatcher.unregister(LocationRequestEvent.class, fixListener);
        dispatcher.unregister(IntentEvent.class, intentListener);

        notifyStopped();
    }

    @SuppressWarnings("MissingPermission")
    @Override
    public void pause() {
        locationProvider.removeUpdates(this);
    }

    /***************************************************************************************
     *
     * Location Access & Event Handling
     *
     **************************************************************************************/

    private Location getBestLastLocation() {
        Location gpsLastLocation = locationProvider.getLastKnownLocation(LocationManager.GPS_PROVIDER);
        Location networkProviderLastLocation =
                locationProvider.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);

        if (gpsLastLocation != null && networkProviderLastLocation != null) {
            // Example: GPS at minute 10 and network at minute 7 differ by 3 minutes, which is more
            // than 2, so GPS wins as the newer fix; if they were 1 minute apart, the smaller
            // accuracy value would win.
            long timeDelta = gpsLastLocation.getTime() - networkProviderLastLocation.getTime();
            if (Math.abs(timeDelta) > LOCATION_MAX_AGE_MS) {
                return (timeDelta > 0) ? gpsLastLocation : networkProviderLastLocation;
            }
            return (gpsLastLocation.getAccuracy() < networkProviderLastLocation.getAccuracy()) ?
                    gpsLastLocation : networkProviderLastLocation;
        }

        // When only one provider has a location, that one is returned; when neither has one, null
        // is returned.
        return (gpsLastLocation != null) ? gpsLastLocation : networkProviderLastLocation;
    }

    @Override
    public void start()
    {
        super.start();

        dispatcher.register(LocationRequestEvent.class, fixListener);
        dispatcher.register(IntentEvent.class, intentListener);

        locationProvider = ServiceLocator.getLocationProvider();
        requestPassiveUpdates();

        fallbackWatcher.setCallback(fallbackCallback);
        fallbackWatcher.start(dispatcher.getWorker(this));
    }

    private void requestPassiveUpdates()
    {
        // Passive updates use a minimum distance of 200 m and are delivered on the component's
        // worker looper.
        if (locationProvider.isAvailable())
        {
            locationProvider.requestLocationUpdates(LocationManager.PASSIVE_PROVIDER, LOCATION_TIMEOUT_MS,
                    200.0F,
                    this, dispatcher.getWorker(this).getLooper()
            );
        }
    }

    boolean isFixStale() {
        // Example: with lastFixTime at 10000 ms, a request at 11500 gives a 1500 ms gap, which is
        // not stale; a request at 12500 gives a 2500 ms gap, which is stale.
        return lastFixTime <= 0 ||
                SystemClock.elapsedRealtime() - lastFixTime > SHORT_TIMEOUT_MS;
    }

    private boolean isGpsEnabled()
    {
        LocationConfig settings = this.settings.getConfig();
        return settings != null ? settings.isGpsEnabled() : false;
    }

    private boolean isNetworkEnabled()
    {
        LocationConfig settings = this.settings.getConfig();
        // Without a config the network provider defaults to on, while GPS defaults to off.
        return settings != null ? settings.isNetworkEnabled() : true;
    }

    protected long getLocationMaxAge() {
        LocationConfig settings = this.settings.getConfig();
        return settings != null ? settings.getLocationTimeout() : LocationConfig.DEFAULT_LOCATION_TIMEOUT;
    }

    private void requestUpdate(LocationFixRequest request, int policy) {
        if (isFixStale()) {
            // The request is added before the scanInProgress check, so a fix already in flight
            // also answers it; the Set drops a request equal to one already queued.
            pendingRequests.add(request);
            if (scanInProgress) return;

            Task callback = new Task()
            {
                @Override
                public void execute()
                {
                    scanInProgress = false;
                    dispatchError(ScanStatus.timeout(5));
                }
            };

            // The timer is restarted for each new fix attempt; if no fix arrives within
            // getLocationMaxAge ms, every pending request gets a timeout status.
            if (timer != null) timer.cancel();
            timer = new Timeout(dispatcher.getWorker(this), callback);
            timer.start(getLocationMaxAge());

            // For any other policy no fix is requested; the request waits for a passive update, an
            // intent or the timer.
            if (policy == 1)
            {
                if (fallbackWatcher.isAvailable())
                {
                    fallbackWatcher.requestLocation();
                }
                else
                {
                    boolean success = false;
                    if (isGpsEnabled())
                    {
                        success = locationProvider.requestSingleUpdate(LocationManager.GPS_PROVIDER, this,
                                dispatcher.getWorker(this).getLooper()
                        );
                    }
                    if (isNetworkEnabled())
                    {
                        // Combined with |=, so the attempt succeeds if either provider accepted
                        // the request.
                        success |= locationProvider.requestSingleUpdate(LocationManager.NETWORK_PROVIDER, this,
                                dispatcher.getWorker(this).getLooper()
                        );
                    }
                    if (success)
                    {
                        scanInProgress = true;
                    }
                    else
                    {
                        // When neither provider accepted a request, every pending request is
                        // answered with a denied status and the queue is cleared.
                        dispatchError(ScanStatus.denied(5));
                    }
                }
            }
        }
        else
        {
            final Location lastLocation = getLastKnownLocation();
            if (lastLocation != null)
            {
                // The flag is false because no running request produced this location, which
                // matches the flag's use in onLocationChanged.
                LocationFixResult result = new LocationFixResult(lastLocation, false);
                dispatcher.deliver(result, Collections.singletonList(request)
                );
                dataSink.recordLocation(lastLocation, false);
            }
            else
            {
                ScanStatus result = ScanStatus.denied(5);
                dispatcher.deliver(result, Collections.singletonList(request)
                );
            }
        }
    }

    private void dispatchError(ScanStatus error)
    {
        // The queue is copied because it is cleared right after delivery.
        dispatcher.deliver(error, new HashSet<>(pendingRequests)
        );
        dataSink.record(error);
        pendingRequests.clear();
    }

    Location getLastKnownLocation()
    {
        return getBestLastLocation();
    }

    private void handleLocationEvent(IntentEvent intent)
    {
        Bundle bundle = intent.getExtras();
        if (bundle != null)
        {
            // The value is null when the extra is missing. onLocationChanged then reports
            // unchanged if no location was stored yet, and empty otherwise.
            Location location = (Location) bundle.get(LocationManager.KEY_LOCATION_CHANGED);
            onLocationChanged(location);
        }
    }

    @Override
    public void onLocationChanged(final Location currentLocation)
    {
        // Posted so that timer, queue and state changes run on the component's worker, whichever
        // path delivered the fix.
        dispatcher.post(this, new Runnable()
        {
            @Override
            public void run()
            {
                // The timer is cancelled for every callback, including unchanged and empty ones,
                // so the timeout never fires after a fix.
                if (timer != null)
                {
                    timer.cancel();
                }

                // Ignore same location
                if (lastLocation.matches(currentLocation))
                {
                    ScanStatus result = ScanStatus.unchanged(5);
                    dispatcher.deliver(
                            result,
                            new HashSet<>(pendingRequests
                            )
                    );
                    dataSink.record(result);
                    pendingRequests.clear();

                    scanInProgress = false;
                }
                else
                {
                    // Read before the reset below, so the result can tell whether this fix
                    // answered a fix this component was fetching.
                    boolean answeredRunningRequest = LocationFixComponent.this.scanInProgress;

                    lastFixTime = SystemClock.elapsedRealtime();
                    LocationFixComponent.this.scanInProgress = false;
                    if (currentLocation != null)
                    {
                        // A copy is stored so that later changes to the caller's Location object
                        // cannot affect the next comparison.
                        lastLocation.set(new Location(currentLocation));

                        LocationFixResult result = new LocationFixResult(currentLocation, answeredRunningRequest);
                        dispatcher.deliver(
                                result,
                                new HashSet<>(pendingRequests)
                        );
                        pendingRequests.clear();
                        dataSink.recordLocation(currentLocation, answeredRunningRequest);
                    }
                    else
                    {
                        ScanStatus result = ScanStatus.empty(5);
                        dispatcher.deliver(
                                result,
                                new HashSet<>(pendingRequests)
                        );
                        dataSink.record(result);
                        pendingRequests.clear();
                    }
                }
            }
        });
    }

    @Override
    public void onProviderDisabled(String provider)
    {
    }

    @Override
    public void onProviderEnabled(String provider)
    {
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras)
    {
    }

    public static LocationFixComponent create(Context context, ComponentDispatcher listener)
    {
        // A ComponentFactory registered in FactoryRegistry replaces the default constructor.
        ComponentFactory factory = (ComponentFactory) FactoryRegistry.get(LocationFixComponent.class);
        if (factory == null) return new LocationFixComponent(context, listener);
        return (LocationFixComponent) factory.create(context, listener);
    }

}
