// Stand-in for a type of the bundled location SDK that is not in the tree: one geofence to register; the expiration is kept as an elapsedRealtime instant.
package com.nornera.android.location.internal;
import android.os.SystemClock;

public final class GeofenceData
{
    private final String requestId;
    private final Double latitude;
    private final Double longitude;
    private final Float radius;
    private final Long expirationTime;
    private final int initialTrigger;
    private final Integer triggerTransitions;
    private final Integer transitionTypes;
    private final Integer notificationResponsiveness;
    private final Integer loiteringDelay;

    private GeofenceData(Builder b)
    {
        requestId = b.requestId;
        latitude = b.latitude;
        longitude = b.longitude;
        radius = b.radius;
        expirationTime = b.expirationTime;
        initialTrigger = b.initialTrigger;
        triggerTransitions = b.triggerTransitions;
        transitionTypes = b.transitionTypes;
        notificationResponsiveness = b.notificationResponsiveness;
        loiteringDelay = b.loiteringDelay;
    }

    public static Builder builder() { return new Builder(); }

    public String getRequestId() { return requestId; }
    public Double getLatitude() { return latitude; }
    public Double getLongitude() { return longitude; }
    public Float getRadius() { return radius; }
    public Long getExpirationTime() { return expirationTime; }
    public int getInitialTrigger() { return initialTrigger; }
    public Integer getTransitionTypes() { return transitionTypes; }
    public Integer getNotificationResponsiveness() { return notificationResponsiveness; }
    public Integer getLoiteringDelay() { return loiteringDelay; }

    @Override
    public String toString() { return "GeofenceData{" + requestId + " " + latitude + "," + longitude + " r=" + radius + '}'; }

    public static final class Builder
    {
        private String requestId;
        private Double latitude;
        private Double longitude;
        private Float radius;
        private Long expirationTime;
        private int initialTrigger;
        private Integer triggerTransitions;
        private Integer transitionTypes;
        private Integer notificationResponsiveness;
        private Integer loiteringDelay;

        public Builder setId(String value) { requestId = value; return this; }
        public Builder setLatitude(double value) { latitude = value; return this; }
        public Builder setLongitude(double value) { longitude = value; return this; }
        public Builder setRadius(double value) { radius = (float) value; return this; }

        /** A negative duration never expires. */
        public Builder setExpirationDuration(long value)
        {
            expirationTime = value < 0 ? -1L : SystemClock.elapsedRealtime() + value;
            return this;
        }

        public Builder setInitialTrigger(int value) { initialTrigger = value; return this; }
        public Builder setTriggerTransitions(int value) { triggerTransitions = value; return this; }
        public Builder setTransitionTypes(int value) { transitionTypes = value; return this; }
        public Builder setNotificationResponsiveness(int value) { notificationResponsiveness = value; return this; }
        public Builder setLoiteringDelay(int value) { loiteringDelay = value; return this; }
        public GeofenceData build() { return new GeofenceData(this); }
    }
}
