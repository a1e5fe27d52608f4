// Stand-in for a type of the bundled location SDK that is not in the tree: a latitude and longitude.
package com.nornera.android.location.internal;
public final class Coordinate
{
    private final double latitude;
    private final double longitude;

    private Coordinate(Builder b)
    {
        latitude = b.latitude;
        longitude = b.longitude;
    }

    public double getLatitude() { return latitude; }

    public double getLongitude() { return longitude; }

    public static final class Builder
    {
        private double latitude;
        private double longitude;

        public Builder setLatitude(double value) { latitude = value; return this; }
        public Builder setLongitude(double value) { longitude = value; return this; }
        public Coordinate build() { return new Coordinate(this); }
    }
}
