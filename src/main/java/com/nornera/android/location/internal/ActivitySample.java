/*
 * An immutable-by-use value pairing an activity code in DetectedActivity numbering with its
 * confidence. Two samples are equal only when both fields match, and toString prints a readable
 * activity name for logs.
 */
package com.nornera.android.location.internal;

import com.google.android.gms.location.DetectedActivity;

public class ActivitySample
{

    private int activityType;
    private int confidence;

    public ActivitySample(int activityType, int confidence)
    {
        this.activityType = activityType;
        this.confidence = confidence;
    }

    /**
     * Maps the stored code to a lowercase label; any code outside the known set, including
     * UNKNOWN, prints as "unknown".
     */
    private String describeActivityType()
    {
        switch (activityType)
        {
            case DetectedActivity.IN_VEHICLE:
                return "in_vehicle";
            case DetectedActivity.ON_BICYCLE:
                return "on_bicycle";
            case DetectedActivity.ON_FOOT:
                return "on_foot";
            case DetectedActivity.STILL:
                return "still";
            case DetectedActivity.TILTING:
                return "tilting";
            case DetectedActivity.WALKING:
                return "walking";
            case DetectedActivity.RUNNING:
                return "running";
            case DetectedActivity.UNKNOWN:
            default:
                return "unknown";
        }
    }

    public int getActivityType()
    {
        return activityType;
    }

    public int getConfidence()
    {
        return confidence;
    }

    @Override
    public boolean equals(Object o)
    {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        ActivitySample that = (ActivitySample) o;

        if (activityType != that.activityType) return false;
        return confidence == that.confidence;

    }

    /**
     * Combines both fields that equals compares, so equal samples hash alike; for example type 3
     * with confidence 80 gives 31 * 3 + 80 = 173.
     */
    @Override
    public int hashCode()
    {
        int result = activityType;
        result = 31 * result + confidence;
        return result;
    }

    @Override
    public String toString()
    {
        return "DetectedActivity{" +
                "activityType=" + describeActivityType() +
                ", confidence=" + confidence +
                '}';
    }
}
