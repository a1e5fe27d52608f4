package com.nornera.android.location.internal;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.util.SparseArray;

import com.google.android.gms.location.Geofence;
import com.google.android.gms.location.GeofencingClient;
import com.google.android.gms.location.GeofencingEvent;
import com.google.android.gms.location.GeofencingRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.tasks.OnFailureListener;
import com.nornera.android.core.AppContext;
import com.nornera.android.core.log.LogTags;
import com.nornera.android.core.util.PluginRegistry;
import com.nornera.android.core.util.SparseArrayUtils;
import com.nornera.android.location.ComponentManager;
import com.nornera.android.location.EventSubscriber;
import com.nornera.android.location.LocationComponent;
import com.nornera.android.location.LocationError;
import com.nornera.android.location.RequestCallback;
import com.nornera.android.location.geofencing.GeofenceIntents;
import com.nornera.android.location.geofencing.GeofenceUtils;
import com.nornera.android.location.geofencing.GeofencingStatus;

import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * GeofenceManager adds and removes geofences through the Android geofencing API
 * in response to the received {@link GeofenceResultEvent} events, as long as
 * geofencing is enabled.
 */
public class GeofenceManager extends LocationComponent
{
	private static final String logTag = LogTags.forClass(GeofenceManager.class);

	private boolean geofencingEnabled;

	private final PendingIntent geofencePendingIntent;

	private EventSubscriber<GeofenceResultEvent> eventListener;

	private GeofencingClient geofencingClient;

	/**
	 * Batches still outstanding per listener; set before the batches are sent, counted down on
	 * each batch success and dropped on the first failure.
	 */
	Map<RequestCallback<GeofenceStateEvent>, Integer> pendingRequestCounts;

	GeofenceManager(Context context, ComponentManager listener) {
		super(listener);
		AppContext.set(context);

		// configuring geofence pending intent
		geofencePendingIntent = GeofenceIntents.getPendingIntent(AppContext.get());

		// Events arriving while geofencing is disabled are ignored and their callback is never
		// answered. Action 1 adds, 2 removes; any other action is ignored.
		eventListener = new EventSubscriber<GeofenceResultEvent>( this ) {
			@Override
			public void onEvent(GeofenceResultEvent event) {
				if(geofencingEnabled)
				{
					switch(event.getAction())
					{
						case 1:
						{
							addGeofencesIfReady(event.getGeofences(), event.getCallback());
						}break;
						case 2:
						{
							removeGeofences(event.getGeofences(), event.getCallback());
						}break;
					}
				}
			}
		};
		pendingRequestCounts = new HashMap<RequestCallback<GeofenceStateEvent>, Integer>();
	}

	/**
	 * Registers this component, creates the geofencing client when geofencing
	 * is enabled and subscribes the {@link #eventListener}.
	 */
	@Override public void start()
	{
		super.start();
		bus.register( this );

		// Read once per start, so a later change is seen only at the next start.
		geofencingEnabled = GeofencingStatus.isEnabled(AppContext.get());
		if(geofencingEnabled)
		{
			// Until this runnable has run, geofencingClient is null and add and remove requests
			// are answered as unavailable.
			bus.execute(GeofenceManager.this, new Runnable() {
				@Override
				public void run() {
					geofencingClient = LocationServices.getGeofencingClient(AppContext.get());
				}
			});
		}

		bus.subscribe( GeofenceResultEvent.class, eventListener );
	}

	/**
	 * Unsubscribes the {@link #eventListener}.
	 */
	@Override public void stop()
	{
		bus.unsubscribe( GeofenceResultEvent.class, eventListener );
		onStopped();
	}

	/**
	 * Removes every geofence registered with the pending intent and reports to no listener.
	 */
	@Override public void reset() {
		clearGeofences(null);
	}

	/**
	 * If all the Geofences are valid, adds them in batches to the Geofence Engine.
	 * If there's any invalid Geofence, or geofencing is not available, informs the listener.
	 *
	 * @param geofences  the geofences to be added in the Engine
	 */
	private void addGeofencesIfReady(Collection<GeofenceData> geofences,
	                                 RequestCallback<GeofenceStateEvent> listener)
	{
		// Availability is checked on every request, not only at start.
		if(GeofencingStatus.isAvailable(AppContext.get()) &&
			geofencingClient != null)
		{
			if(areAllValid(geofences))
			{
				addGeofencesInBatches(geofences, listener);
			}else{
				// A single null or invalid geofence rejects the whole request and nothing is
				// added.
				bus.dispatchError(LocationError.invalidRequest(6), Collections.singletonList(listener));
			}
		}else{
			bus.dispatchError(LocationError.unavailable(6), Collections.singletonList(listener));
		}
	}

	@Override
	public void onStarted() {

	}

	/**
	 * Groups the geofences by their initial trigger and sends each group to the
	 * Geofence Engine as a separate request, because a request accepts only one
	 * trigger.
	 *
	 * @param geofences   the geofences to be added
 	 */
	private void addGeofencesInBatches(Collection<GeofenceData> geofences, RequestCallback<GeofenceStateEvent> listener)
	{
		// Example: triggers 1, 1 and 4 give two batches, so the count is 2 and the listener hears
		// success only after both succeed.
		SparseArray<List<Geofence>> geofenceDatas = new SparseArray<List<Geofence>>();
		for(GeofenceData item : geofences)
		{
			SparseArrayUtils.addToList(geofenceDatas,
				item.getInitialTrigger(), buildGeofence(item));
		}
		// Set before any batch is sent, so an early success finds its count. A second request with
		// the same listener replaces the count.
		pendingRequestCounts.put(listener, geofenceDatas.size());
		for (int i = 0; i < geofenceDatas.size(); i++)
		{
			int key = geofenceDatas.keyAt(i);

			// Each batch's callbacks get the full collection, so the final success reports every
			// geofence, not only the last batch.
			addGeofenceBatch(geofences, geofenceDatas.get(key), key, listener);
		}
	}

	/**
	 * Creates a GeofenceManager through the registered provider, or the default
	 * implementation when there is none.
	 */
	public static GeofenceManager create(Context context, ComponentManager listener)
	{
		// A provider registered under this class must be a GeofenceManagerProvider whose create
		// returns a GeofenceManager, or a ClassCastException follows.
		GeofenceManagerProvider pi =
			(GeofenceManagerProvider) PluginRegistry.get(GeofenceManager.class);
		if (pi == null) {
			return new GeofenceManager(context, listener);
		}
		return (GeofenceManager) pi.create(context, listener);
	}

	/**
	 * Empty the geofence monitor list.
	 */
	public void clearGeofences(RequestCallback<GeofenceStateEvent> listener)
	{
		// Null means remove everything registered with the pending intent, not an empty request.
		removeGeofences(null, listener);
	}

	/**
	 * Asks the geofence engine to remove the {@code collection} geofences, or all the
	 * geofences registered with the pending intent when {@code collection} is null,
	 * and notifies the listener of the result.
	 */
	@SuppressWarnings("MissingPermission")
	private void sendRemoveRequest(Collection<GeofenceData> collection,
	                               RequestCallback<GeofenceStateEvent> listener)
	{
		(collection != null ? geofencingClient.removeGeofences(GeofenceUtils.getRequestIds(collection))
			: geofencingClient.removeGeofences(geofencePendingIntent))
			.addOnSuccessListener(new GeofenceRemoveSuccessCallback(this, collection, listener))
			.addOnFailureListener(new OnFailureListener() {
				@Override
				public void onFailure(Exception e) {
					// Failure is reported straight from the task callback, while success goes
					// through bus.execute.
					notifyRemoved(collection, listener, false);
				}
			});
	}

	/**
	 * A null collection removes all; an empty one is answered with an empty-request error and not
	 * sent. A null listener hears nothing.
	 */
	public void removeGeofences(Collection<GeofenceData> collection,
	                            RequestCallback<GeofenceStateEvent> listener) {
		if (GeofencingStatus.isAvailable(AppContext.get()) &&geofencingClient != null) {

			if (collection == null || !collection.isEmpty()) {
				sendRemoveRequest(collection, listener);
			} else {
				if(listener != null)
					bus.dispatchError(LocationError.emptyRequest(6), Collections.singletonList(listener));
			}
		}else{
			if(listener != null)
				bus
					.dispatchError(LocationError.unavailable(6), Collections.singletonList(listener));
		}
	}

	/**
	 * Success posts state 2 with the removed collection, which is null when everything was
	 * removed.
	 */
	final void notifyRemoved(Collection<GeofenceData> collection,
	                   RequestCallback<GeofenceStateEvent> listener, boolean success) {
		if(listener != null) {
			if (success) {
				bus.dispatchResult(new GeofenceStateEvent(2, collection), Collections.singletonList(listener));
			} else {
				bus.dispatchError(LocationError.requestFailed(), Collections.singletonList(listener));
			}
		}
	}

	/**
	 * Verify if all the {@link GeofenceData} objects in the list are valid. It makes
	 * sure if all of them respects all the conditions to be sent to Geofence Engine.
	 *
	 * @param geofences  the list of Geofence data
	 */
	private boolean areAllValid(Collection<GeofenceData> geofences)
	{
		for(GeofenceData geofence : geofences)
		{
			if(geofence == null || !GeofenceUtils.isValid(AppContext.get(), geofence))
			{
				return false;
			}
		}

		// An empty list counts as invalid.
		return !geofences.isEmpty();
	}

	/**
	 * Success posts state 1 with the whole requested collection.
	 */
	final void notifyAdded(Collection<GeofenceData> collection,
	                 RequestCallback<GeofenceStateEvent> listener, boolean success) {
		if(listener != null) {
			if (success) {
				bus.dispatchResult(new GeofenceStateEvent(1, collection), Collections.singletonList(listener));
			} else {
				bus.dispatchError(LocationError.requestFailed(), Collections.singletonList(listener));
			}
		}
	}

	/**
	 * Adds a batch of geofences sharing the same initial trigger and reports the
	 * outcome through the success and failure callbacks.
	 */
	@SuppressWarnings("MissingPermission")
	private void addGeofenceBatch(final Collection<GeofenceData> collection,
	                              List<Geofence> geofences,
	                              int trigger,
	                              final RequestCallback<GeofenceStateEvent> listener)
	{
		GeofencingRequest geofencingRequest = new GeofencingRequest.Builder()
				.addGeofences(geofences)
				.setInitialTrigger(trigger)
				.build();
		// Success counts this batch down through GeofenceAddSuccessCallback; failure ends the whole
		// request through GeofenceAddFailureCallback.
		geofencingClient.addGeofences(geofencingRequest, geofencePendingIntent)
				.addOnSuccessListener(new GeofenceAddSuccessCallback(this, listener, collection))
			.addOnFailureListener(new GeofenceAddFailureCallback(this, listener, collection));
	}

	/**
	 * Builds a new Geofence with the {@link GeofenceData} information.
	 */
	private Geofence buildGeofence(GeofenceData data)
	{
		// Only the fields that are set reach the builder; the others keep the builder's defaults.
		Geofence.Builder geofence = new Geofence.Builder()
			.setRequestId(data.getRequestId());

		if(data.getNotificationResponsiveness() != null)
		{
			geofence.setNotificationResponsiveness(data.getNotificationResponsiveness());
		}

		if(data.getLatitude() != null && data.getLongitude() != null && data.getRadius() != null)
		{
			geofence.setCircularRegion(data.getLatitude(), data.getLongitude(), data.getRadius());
		}

		if(data.getTransitionTypes() != null)
		{
			geofence.setTransitionTypes(data.getTransitionTypes());
		}

		if(data.getExpirationTime() != null)
		{
			// The stored expiration is an absolute elapsedRealtime value and the builder takes the
			// time left. Example: expiration 10000 at elapsedRealtime 4000 gives 6000 ms.
			geofence.setExpirationDuration(data.getExpirationTime() - SystemClock.elapsedRealtime());
		}

		if(data.getLoiteringDelay() != null)
		{
			geofence.setLoiteringDelay(data.getLoiteringDelay());
		}

		return geofence.build();
	}

	/**
	 * Extracts the {@link GeofencingEvent} carried by an intent from the
	 * Geofence Engine API.
	 *
	 * @param intent   the intent encapsulated by the Geofence Engine API
	 * @return the {@link GeofencingEvent} object corresponding for the intent
	 */
	public static GeofencingEvent getGeofencingEvent(Intent intent)
	{
		return GeofencingEvent.fromIntent( intent );
	}

}
