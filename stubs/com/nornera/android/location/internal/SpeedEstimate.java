// Stand-in for a type of the bundled location SDK that is not in the tree: movement between two fixes: duration, distance, speed (m/ms) and the geofence radius drawn from it.
package com.nornera.android.location.internal;
public final class SpeedEstimate
{
    private final long duration;
    private final double distance;
    private final double speed;
    private final double radius;

    private SpeedEstimate(Builder b)
    {
        duration = b.duration;
        distance = b.distance;
        speed = b.speed;
        radius = b.radius;
    }

    public double getSpeed() { return speed; }

    public double getRadius() { return radius; }

    @Override
    public String toString() { return "SpeedEstimate{" + distance + " m in " + duration + " ms, radius=" + radius + '}'; }

    public static final class Builder
    {
        private long duration;
        private double distance;
        private double speed;
        private double radius;

        public Builder() {}

        public Builder(SpeedEstimate from)
        {
            duration = from.duration;
            distance = from.distance;
            speed = from.speed;
            radius = from.radius;
        }

        public Builder setDuration(long value) { duration = value; return this; }
        public Builder setDistance(double value) { distance = value; return this; }
        public Builder setSpeed(double value) { speed = value; return this; }
        public Builder setRadius(double value) { radius = value; return this; }
        public SpeedEstimate build() { return new SpeedEstimate(this); }
    }
}
