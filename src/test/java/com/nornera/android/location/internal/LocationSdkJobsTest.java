/*
 * Robolectric tests that run parts of the location SDK on one ComponentManager bus: visit
 * detection, the location filter chain, the speed estimator, environment-state classification and
 * visit geofences. setUp answers each ServiceRequest with an unavailable error and each
 * LocationRequestEvent with the fix held in nextFix. It also records every VisitEvent and
 * EnvironmentStateEvent in posted. Tests set nextFix or post scan and visit events, then check the
 * recorded states and the values kept in VisitPreferences, which carry state from one detection
 * round to the next within a test.
 */
package com.nornera.android.location.internal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.location.Location;
import android.os.Looper;


import com.nornera.android.location.ComponentManager;
import com.nornera.android.location.EventListener;
import com.nornera.android.location.LocationError;
import com.nornera.android.location.ServiceRequest;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The bundled location SDK through its components on one bus; the test answers the requests no component here serves. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LocationSdkJobsTest
{
    private final Application app = RuntimeEnvironment.getApplication();
    private final ComponentManager bus = new ComponentManager();
    /**
     * Recorded visit and environment events in arrival order. Each test checks only its own.
     */
    private final List<Object> posted = new ArrayList<>();
    /**
     * Read by the location listener at the moment a request arrives, so detectAt sets it before
     * running the detector.
     */
    private Location nextFix;

    @Before
    public void setUp()
    {
        // Fine and background location are granted so that no component stops at a permission
        // check.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_BACKGROUND_LOCATION);
        // No Wi-Fi, activity or scan provider runs here: such requests fail at once.
        bus.register(ServiceRequest.class, new EventListener<ServiceRequest>(null)
        {
            @Override
            public void onEvent(ServiceRequest request)
            {
                // The error goes only to the request that asked.
                bus.deliver(LocationError.unavailable(0), Collections.singletonList(request));
            }
        });
        bus.register(LocationRequestEvent.class, new EventListener<LocationRequestEvent>(null)
        {
            @Override
            public void onEvent(LocationRequestEvent event)
            {
                // Answers with whatever nextFix holds when the request comes in.
                bus.deliver(new LocationFixResult(nextFix, true), Collections.singletonList(event.getRequest()));
            }
        });
        // One recording listener per event type, both adding to the same list.
        for (Class<?> type : Arrays.asList(VisitEvent.class, EnvironmentStateEvent.class))
        {
            bus.register(type, new EventListener<Object>(null)
            {
                @Override
                public void onEvent(Object event) { posted.add(event); }
            });
        }
    }

    private static Location fix(double latitude, double longitude)
    {
        Location location = new Location("gps");
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        location.setAccuracy(10);
        location.setTime(System.currentTimeMillis());
        return location;
    }

    /** One detection round, as each alarm starts it: the detector's state lives in VisitPreferences. */
    private void detectAt(double latitude, double longitude)
    {
        nextFix = fix(latitude, longitude);
        VisitDetector detector = new VisitDetector(app, bus);
        // The lifecycle runs in order: create, start, destroy. All detection for the round happens
        // within these three calls.
        detector.onCreate();
        detector.onStart();
        detector.onDestroy();
    }

    /**
     * Keeps only the VisitEvent states and skips environment events.
     */
    private List<Integer> visitStates()
    {
        List<Integer> states = new ArrayList<>();
        for (Object event : posted) if (event instanceof VisitEvent) states.add(((VisitEvent) event).getState());
        return states;
    }

    @Test
    public void visitDetectionFromSuccessiveLocationFixes()
    {
        VisitPreferences preferences = new VisitPreferences(app);
        detectAt(-23.5500, -46.6330);
        assertTrue("a first fix alone is no visit", visitStates().isEmpty());

        // About 24 m from the first fix: 0.0002° of latitude is about 22 m and 0.0001° of
        // longitude about 10 m here. This close fix gives state 2.
        detectAt(-23.5502, -46.6331);
        assertEquals(Collections.singletonList(2), visitStates());
        String firstVisit = preferences.getLastVisitId();
        assertFalse(preferences.isLastVisitExit());

        // About 8.8 km away: 0.05° of latitude is about 5.6 km and 0.067° of longitude about 6.8
        // km. The visit gets state 1 and keeps its id.
        detectAt(-23.6000, -46.7000);
        assertEquals(Arrays.asList(2, 1), visitStates());
        assertEquals(1, preferences.getLastState());
        assertTrue(preferences.isLastVisitExit());
        assertEquals(firstVisit, preferences.getLastVisitId());

        // Back at the first place: known from the fingerprint cache, so a new visit starts at once.
        detectAt(-23.5501, -46.6330);
        assertEquals(Arrays.asList(2, 1, 2), visitStates());
        assertNotEquals(firstVisit, preferences.getLastVisitId());
        assertEquals(2, preferences.getLastState());
    }

    @Test
    public void filterChainAdjustsConfigsAndSpeedSetsTheDwellRadius()
    {
        VisitPreferences preferences = new VisitPreferences(app);
        Calendar calendar = Calendar.getInstance();
        // Only the hour is set, so "noon" is any minute of the 12 o'clock hour.
        calendar.set(Calendar.HOUR_OF_DAY, 12);
        final long noon = calendar.getTimeInMillis();
        // An array, so the clock lambda sees each later change to now[0].
        final long[] now = {noon};
        LocationFilterChain chain = new LocationFilterChain(app, () -> now[0], preferences);
        ServiceRequest request = () -> null;
        LocationConfig defaults = new LocationConfig();
        long minAlarm = new VisitsConfig().getMinAlarmInterval();

        // With no filter holding, the very same config object comes back, not a copy.
        assertSame("no filter holds at noon without visits", defaults, chain.applyLocationFilters(defaults, request));

        // An event one minute ago turns GPS on and halves the minimum alarm interval.
        preferences.setLastEventTimestamp(noon - TimeUnit.MINUTES.toMillis(1));
        LocationConfig afterEvent = chain.applyLocationFilters(defaults, request);
        assertTrue(afterEvent.isGpsEnabled());
        assertEquals(minAlarm / 2, chain.applyConfigFilters(new VisitsConfig(), request).getMinAlarmInterval());

        // In state 2 GPS goes off and the interval doubles.
        preferences.setLastState(2);
        assertFalse("the visit state filter comes first", chain.applyLocationFilters(afterEvent, request).isGpsEnabled());
        assertEquals(minAlarm * 2, chain.applyConfigFilters(new VisitsConfig(), request).getMinAlarmInterval());

        preferences.setLastState(1);
        now[0] = noon + TimeUnit.HOURS.toMillis(2);
        assertFalse("a filter that stops holding resets to the defaults",
                chain.applyLocationFilters(afterEvent, request).isGpsEnabled());
        // Noon plus 15 h is 3 a.m. the next day, and the interval becomes four times the default.
        now[0] = noon + TimeUnit.HOURS.toMillis(15);
        assertEquals(minAlarm * 4, chain.applyConfigFilters(new VisitsConfig(), request).getMinAlarmInterval());

        SpeedEstimator estimator = new SpeedEstimator(new VisitsConfig());
        Visit entry = new Visit(new LocationFix(-23.550, -46.633, 10, 0, "gps"));
        Visit exit = new Visit(new LocationFix(-23.547, -46.633, 30, TimeUnit.MINUTES.toMillis(5), "gps"));
        // 332.3 m in 5 min, times the 5 min dwell time
        assertEquals(332.3, estimator.estimateSpeed(entry, exit).getRadius(), 1);
        // With no entry visit the radius is 100 m.
        assertEquals(100, estimator.estimateSpeed(null, exit).getRadius(), 0);
    }

    private static WifiSignal wifi(String bssid, int rssi) { return new WifiSignal.Builder().bssid(bssid).rssi(rssi).build(); }

    @Test
    public void environmentStateFromWifiAndBluetoothSamples()
    {
        EnvironmentStateController controller = new EnvironmentStateController(app, bus);
        controller.start();
        bus.post(new WifiScanEvent(Arrays.asList(new BluetoothSignal("00:11", -60), wifi("a", -85))));
        // onStarted follows every post, and five rounds give the five states asserted below.
        controller.onStarted();
        bus.post(new WifiScanEvent(Collections.singletonList(wifi("a", -75))));
        controller.onStarted();
        bus.post(new WifiScanEvent(Collections.singletonList(new BluetoothSignal("00:11", -95))));
        controller.onStarted();

        // Too weak to decide: the statistics of the last scan decide.
        List<WifiSignal> many = new ArrayList<>();
        for (int i = 0; i < 12; i++) many.add(wifi("ap" + i, -85));
        bus.post(new ScanResultsEvent(many, 0, 0, 4));
        controller.onStarted();
        bus.post(new ScanResultsEvent(Arrays.asList(wifi("x", -60), wifi("y", -62), wifi("z", -64)), 0, 0, 4));
        controller.onStarted();

        List<Integer> states = new ArrayList<>();
        // The cast holds because this test posts no visit events.
        for (Object event : posted) states.add(((EnvironmentStateEvent) event).getEnvironmentState());
        assertEquals(Arrays.asList(2, 1, 0, 2, 1), states);
    }

    private void post(String type, Position... positions)
    {
        // Every visit posted here is marked as having a position.
        bus.post(new VisitEvent.Builder().type(type).positions(Arrays.asList(positions)).hasPosition(true).build());
    }

    @Test
    public void visitGeofencesAreKeptWithTheGeofencingClient() throws InterruptedException
    {
        GeofenceManager manager = GeofenceManager.create(app, bus);
        manager.start();
        // Idles so that the manager's start-up work on the main looper runs before the first
        // visit.
        shadowOf(Looper.getMainLooper()).idle();
        GeofenceVisitsController controller = new GeofenceVisitsController(app, bus);
        controller.onCreate();
        VisitPreferences preferences = new VisitPreferences(app);
        Position home = new Position(-23.55, -46.633, 10, System.currentTimeMillis(), "gps");

        post("visit", home);
        // A first visit gives a 100 m geofence and one pending batch count.
        assertEquals(100f, preferences.getLastRadiusSize(), 0);
        assertEquals(1, manager.pendingRequestCounts.size());

        // A dwell at the visit doubles the next geofence.
        preferences.setLastState(2);
        bus.post(new GeofenceEvent(2));
        post("visit", home);
        assertEquals(200f, preferences.getLastRadiusSize(), 0);

        // The served client fails without Google Play services (API_NOT_CONNECTED): each batch's count is dropped.
        waitForClient(manager);
        assertTrue(manager.pendingRequestCounts.isEmpty());
    }

    private void waitForClient(GeofenceManager manager) throws InterruptedException
    {
        // Waits up to 100 × 50 ms, about 5 s, idling the looper each time until the counts are
        // dropped.
        for (int i = 0; i < 100 && !manager.pendingRequestCounts.isEmpty(); i++)
        {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
