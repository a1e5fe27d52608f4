/*
 * Maintains one geofence around the user's current visit and reacts to visit, geofence and config
 * events arriving on the component bus. A visit event leads to either a plain geofence or a dwell
 * geofence around the visit's location; when the fix is missing it asks for a location update
 * first. Plain geofence radius grows after an exit seen while the last visit state is 2, through
 * the shared hasDwelled flag and the last radius kept in VisitPreferences. Listeners are
 * registered in onCreate and removed in onDestroy, and config changes rebuild the speed estimator
 * and re-register the last plain geofence.
 */
package com.nornera.android.location.internal;

import android.content.Context;
import android.location.Location;

import com.google.android.gms.location.Geofence;
import com.nornera.android.core.AppContext;
import com.nornera.android.core.internal.Clock;
import com.nornera.android.core.log.Logger;
import com.nornera.android.core.util.Validator;
import com.nornera.android.location.ComponentListener;
import com.nornera.android.location.EventListener;
import com.nornera.android.location.LocationComponent;
import com.nornera.android.location.LocationError;
import com.nornera.android.location.ResultListener;
import com.nornera.android.location.geofencing.GeofencingSettings;

import java.util.Collections;

public class GeofenceVisitsController extends LocationComponent
{
    private final static String TAG = Logger.tag(GeofenceVisitsController.class);

    Coordinate lastGeofence;
    VisitsConfig config;

    boolean hasDwelled;
    VisitPreferences preferences;
    SpeedEstimator speedEstimator;

    ResultListener<GeofenceRegistrationResult> predictionListener;
    EventListener<GeofenceEvent> geofenceListener;
    LocationUpdateListener locationListener;
    private EventListener<VisitEvent> visitListener;
    private EventListener<ConfigUpdate> configListener;

    private Clock clock;

    /**
     * Order matters: AppContext is initialised before anything reads it, and config is loaded
     * before SpeedEstimator, which keeps a reference to it. All listeners pass this component to
     * their base class before being registered on the bus.
     */
    public GeofenceVisitsController(
            Context context,
            ComponentListener listener)
    {
        super(listener);
        AppContext.init(context);
        config = loadConfig();
        preferences = new VisitPreferences(context);
        speedEstimator = new SpeedEstimator(config);
        predictionListener = new ResultListener<GeofenceRegistrationResult>(this)
        {
            @Override
            public void onResult(GeofenceRegistrationResult response)
            {
            }

            @Override
            public void onError(LocationError errorCode)
            {
            }
        };
        geofenceListener = new EventListener<GeofenceEvent>(this)
        {
            @Override
            public void onEvent(GeofenceEvent event)
            {
                onGeofenceEvent(event);
            }
        };
        locationListener = new LocationUpdateListener(this)
        {
            @Override
            public void onLocationUpdate(Location location, boolean updated)
            {
                onLocationChanged(location);
            }

            @Override
            public void onError(LocationError errorCode)
            {

            }
        };
        visitListener = new EventListener<VisitEvent>(this)
        {
            @Override
            public void onEvent(VisitEvent visit)
            {
                onVisitChanged(visit);
            }
        };
        configListener = new EventListener<ConfigUpdate>(this)
        {
            @Override
            public void onEvent(ConfigUpdate event)
            {
                // The listener is registered only for VisitsConfigUpdate, so the cast assumes
                // every event it receives is of that type.
                updateConfig(((VisitsConfigUpdate) event).getConfig());
            }
        };
        clock = ComponentFactory.getClock();
    }

    /**
     * Falls back to a default VisitsConfig when no WifiState has been stored yet.
     */
    private VisitsConfig loadConfig()
    {
        VisitsConfig config = new VisitsConfig();
        WifiState wifiState = ComponentFactory.getConfigStore().getWifiState();
        if (wifiState != null)
        {
            config = wifiState.getVisitsConfig();
        }
        return config;
    }

    @Override
    public void onCreate()
    {
        super.onCreate();
        bus.register(VisitsConfigUpdate.class, configListener);
        bus.register(VisitEvent.class, visitListener);
        bus.register(GeofenceEvent.class, geofenceListener);
    }

    /**
     * Posts a request of type 1 carrying only the geofence listener and no geofence list, and only
     * while geofencing is enabled in settings.
     */
    @Override
    public void onEnable()
    {
        if (isGeofencingEnabled())
        {
            registerGeofence();
        }
    }

    boolean isGeofencingEnabled()
    {
        return GeofencingSettings.isEnabled(AppContext.get());
    }

    void registerGeofence()
    {
        GeofenceRequest request = new GeofenceRequest.Builder()
                .setRequestType(1)
                .setEventListener(geofenceListener)
                .build();
        bus.post(request);
    }

    @Override
    public void onDestroy()
    {
        bus.unregister(VisitEvent.class, visitListener);
        bus.unregister(VisitsConfigUpdate.class, configListener);
        bus.unregister(GeofenceEvent.class, geofenceListener);
        release();
    }

    /**
     * Posts a request of type 2 with the geofence listener; it carries no geofences.
     */
    @Override
    public void onDisable()
    {
        requestLocation();
    }

    private void requestLocation()
    {
        GeofenceRequest request = new GeofenceRequest.Builder()
                    .setRequestType(2)
                    .setEventListener(geofenceListener)
                    .build();
        bus.post(request);
    }

    /**
     * Dwell geofences are used when Validator.isBelowAndroid24 reports true or the config turns
     * them on; otherwise states 1 and 3 register nothing.
     */
    boolean hasRequiredSupport()
    {
        return Validator.isBelowAndroid24() || config.isDwellGeofenceEnabled();
    }

    /**
     * Does nothing while geofencing is disabled. A state-2 visit with no usable fix cannot be
     * centred, so a location update is requested; its result reaches onLocationChanged, which
     * registers a plain geofence there. Otherwise a fix with a non-null coordinate is required
     * before any request is posted.
     */
    private void onVisitChanged(VisitEvent visit)
    {
        if (isGeofencingEnabled())
        {
            if (isMissingGeofence(visit))
            {
                bus.post(LocationRequests.forListener(locationListener));
            }
            else
            {
                Visit currentVisit = visit.getCurrentVisit();
                if (currentVisit != null && currentVisit.getLocationFix() != null)
                {
                    Coordinate center = currentVisit.getLocationFix().getCoordinate();
                    if (center != null)
                    {
                        // Posts the type 2 request before the new geofence request, so it always
                        // goes out ahead of the registration below.
                        requestLocation();

                        // state 2 registers a plain geofence, states 1 and 3 a dwell geofence
                        switch (visit.getState())
                        {
                            case 2:
                                registerGeofence(center);
                                break;

                            case 1:
                            case 3:
                                if (hasRequiredSupport())
                                {
                                    registerDwellGeofence(visit.getPreviousVisit(), currentVisit);
                                }
                                break;

                            default:
                                break;
                        }
                    }
                }
            }
        }
    }

    /**
     * True only for state 2 when either the current visit or its location fix is null; other
     * states with a missing fix are simply skipped by the caller.
     */
    private boolean isMissingGeofence(VisitEvent visit)
    {
        return visit.getState() == 2 &&
                (visit.getCurrentVisit() == null || visit.getCurrentVisit().getLocationFix() == null);
    }

    /**
     * Stores the centre in lastGeofence so refreshGeofence can re-register it after a config
     * change, then posts a single non-dwell geofence with the computed radius.
     */
    private void registerGeofence(Coordinate data)
    {
        lastGeofence = data;
        double radius = computeRadius();
        // Cleared after computeRadius has read it, so one exit event enlarges only the next plain
        // geofence; later registrations return to the configured radius until another exit sets
        // the flag.
        hasDwelled = false;

        GeofenceData geofenceData = buildGeofenceRequest(lastGeofence.getLatitude(), lastGeofence.getLongitude(), radius, false);

        GeofenceRequest request = new GeofenceRequest.Builder()
                .setRequestType(1)
                .setResultListener(predictionListener)
                .setEventListener(geofenceListener)
                .setGeofences(Collections.singletonList(geofenceData))
                .build();

        bus.post(request);
    }

    /**
     * After an exit, doubles the last stored radius and caps it at the maximum; with no stored
     * radius, that is zero or less, it starts from the configured radius. Example: last 200, max
     * 1000 gives 400, then 800, then 1000. The chosen radius is always saved so the next doubling
     * starts from it.
     */
    private float computeRadius()
    {
        float radius;
        if (hasDwelled)
        {
            float lastRadius = preferences.getLastRadiusSize();
            float newRadius = lastRadius > 0 ? 2f * lastRadius : config.getGeofenceRadius();
            radius = Math.min(config.getMaxGeofenceRadius(), newRadius);
        }
        else
        {
            radius = config.getGeofenceRadius();
        }
        preferences.setLastRadiusSize(radius);
        return radius;
    }

    /**
     * The speed estimate is posted on the bus before the geofence request. Its radius comes from
     * movement between the previous and current visit, and the centre is the current visit's
     * coordinate, which also replaces lastGeofence. The current visit must be non-null, as the
     * caller ensures.
     */
    private void registerDwellGeofence(Visit entryFix, Visit exitFix)
    {
        SpeedEstimate speed = speedEstimator.estimateSpeed(entryFix, exitFix);

        bus.post(speed);
        double radius = speed.getRadius();
        lastGeofence = exitFix.getLocationFix().getCoordinate();

        GeofenceData geofenceData = buildGeofenceRequest(lastGeofence.getLatitude(), lastGeofence.getLongitude(), radius, true);

        GeofenceRequest request = new GeofenceRequest.Builder()
                .setRequestType(1)
                .setResultListener(predictionListener)
                .setEventListener(geofenceListener)
                .setGeofences(Collections.singletonList(geofenceData))
                .build();

        bus.post(request);
    }

    private GeofenceData buildGeofenceRequest(double latitude, double longitude, double radius, boolean isDwell)
    {
        // The exit transition (2) is always set; dwell adds the dwell transition (4), giving 6. The
        // same mask is used for the initial trigger, the trigger transitions and the transition types.
        int transitionTypes = Geofence.GEOFENCE_TRANSITION_EXIT;
        GeofenceData.Builder builder = GeofenceData.builder();
        if (isDwell)
        {
            transitionTypes |= Geofence.GEOFENCE_TRANSITION_DWELL;
            // The dwell time is narrowed to int for the loitering delay.
            builder.setLoiteringDelay((int) config.getDwellTime());
        }

        return builder.setId(isDwell ? "visits_predictor_dwell_geofence_id" : "visits_predictor_geofence_id")
                .setLatitude(latitude)
                .setLongitude(longitude)
                .setRadius(radius)
                .setExpirationDuration(-1L)
                .setInitialTrigger(transitionTypes)
                .setTriggerTransitions(transitionTypes)
                .setTransitionTypes(transitionTypes)
                .setNotificationResponsiveness(config.getNotificationResponsiveness())
                .build();
    }

    private void onGeofenceEvent(GeofenceEvent event)
    {
        // Every geofence event, including a null one, is reported as a "geofence" trigger stamped
        // with the clock time.
        bus.post(new TriggerEvent("geofence", clock.now()));

        // hasDwelled is set only while the last stored visit state is 2, and only for the exit
        // transition. It affects the radius of the next plain registration.
        if (preferences.getLastState() == 2)
        {
            if (event != null && event.getTransition() == Geofence.GEOFENCE_TRANSITION_EXIT)
            {
                hasDwelled = true;
            }
        }
    }

    private void onLocationChanged(Location location)
    {
        if (location != null)
        {
            registerGeofence(new Coordinate.Builder()
                                    .setLatitude(location.getLatitude())
                                    .setLongitude(location.getLongitude())
                                    .build());
        }
    }

    /**
     * Ignores updates equal to the current config. A changed config needs a new SpeedEstimator
     * because the estimator holds the config it was built with.
     */
    private void updateConfig(VisitsConfig config)
    {
        if (!this.config.equals(config))
        {
            this.config = config;
            speedEstimator = new SpeedEstimator(config);
            refreshGeofence();
        }
    }

    /**
     * Re-registers only when the last stored state is 2 and a centre is known; registerGeofence
     * then applies the new radius settings to that same centre.
     */
    private void refreshGeofence()
    {
        int currentState = preferences.getLastState();
        if (currentState == 2 && lastGeofence != null)
        {
            registerGeofence(lastGeofence);
        }
    }
}
