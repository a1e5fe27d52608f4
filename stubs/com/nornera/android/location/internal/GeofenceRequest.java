// Stand-in for a type of the bundled location SDK that is not in the tree: a geofence request of the visit geofences; its result listener hears the geofence manager's answer.
package com.nornera.android.location.internal;
import com.nornera.android.location.EventListener;
import com.nornera.android.location.LocationError;
import com.nornera.android.location.RequestCallback;
import com.nornera.android.location.ResultListener;

import java.util.Collection;
import java.util.Collections;
import java.util.List;

public final class GeofenceRequest extends GeofenceResultEvent
{
    private final EventListener<GeofenceEvent> eventListener;

    private GeofenceRequest(Builder b, RequestCallback<GeofenceStateEvent> callback)
    {
        super(b.requestType, b.geofences, callback);
        eventListener = b.eventListener;
    }

    public EventListener<GeofenceEvent> getEventListener() { return eventListener; }

    public static final class Builder
    {
        private int requestType;
        private EventListener<GeofenceEvent> eventListener;
        private ResultListener<GeofenceRegistrationResult> resultListener;
        private Collection<GeofenceData> geofences;

        public Builder setRequestType(int value) { requestType = value; return this; }
        public Builder setEventListener(EventListener<GeofenceEvent> value) { eventListener = value; return this; }
        public Builder setResultListener(ResultListener<GeofenceRegistrationResult> value) { resultListener = value; return this; }
        public Builder setGeofences(List<GeofenceData> value) { geofences = value; return this; }

        /** Without geofences, a removal (2) removes them all and an addition adds none. */
        public GeofenceRequest build()
        {
            if (geofences == null && requestType != 2) geofences = Collections.emptyList();
            final ResultListener<GeofenceRegistrationResult> target = resultListener;
            RequestCallback<GeofenceStateEvent> callback = target == null ? null
                    : new RequestCallback<GeofenceStateEvent>(target.getComponent())
            {
                @Override
                public void onResult(GeofenceStateEvent event) { target.onResult(event); }

                @Override
                public void onError(LocationError error) { target.onError(error); }
            };
            return new GeofenceRequest(this, callback);
        }
    }
}
