/*
 * Estimates how far a user could move while dwelling, using the distance and time between two
 * visit fixes, and turns that into a dwell geofence radius bounded by the config.
 */
package com.nornera.android.location.internal;

import android.location.Location;

public class SpeedEstimator
{
    private VisitsConfig config;

    public SpeedEstimator(VisitsConfig config)
    {
        this.config = config;
    }

    public SpeedEstimate estimateSpeed(Visit entryFix, Visit exitFix)
    {
        LocationFix exit = exitFix.getLocationFix();
        double radius = 0d;
        double exitAccuracy = exit != null ? exit.getAccuracy() : 0d;
        SpeedEstimate.Builder builder = new SpeedEstimate.Builder();

        if (entryFix != null)
        {
            SpeedEstimate speed = computeMovement(entryFix.getLocationFix(), exit);
            builder = new SpeedEstimate.Builder(speed);

            // The radius is at least the exit fix's accuracy. Example: 500 m over 100,000 ms gives
            // 0.005 m/ms; with dwell time 60,000 that is 300, above an accuracy of 50. The result
            // is then clamped to the minimum and maximum dwell radius, and with no entry visit the
            // radius is simply the minimum.
            radius = Math.max(speed.getSpeed() * config.getDwellTime(), exitAccuracy);
        }

        return builder.setRadius(Math.min(config.getMaxDwellRadius(), Math.max(config.getMinDwellRadius(), radius))).build();
    }

    private SpeedEstimate computeMovement(LocationFix entry, LocationFix exit)
    {
        SpeedEstimate.Builder builder = new SpeedEstimate.Builder();
        if (entry != null && exit != null)
        {
            Location entryLocation = LocationFix.toLocation(entry);
            Location exitLocation = LocationFix.toLocation(exit);
            // Location times are in milliseconds and distanceTo returns metres, so the speed is
            // metres per millisecond. A zero or negative duration leaves the estimate unset, which
            // avoids dividing by zero.
            long duration = exitLocation.getTime() - entryLocation.getTime();

            if (duration > 0)
            {
                double distance = exitLocation.distanceTo(entryLocation);
                double speed = distance / duration;
                builder.setDuration(duration).setDistance(distance).setSpeed(speed);
            }
        }
        return builder.build();
    }
}
