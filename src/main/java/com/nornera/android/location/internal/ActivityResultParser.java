/*
 * Turns activity-recognition intent extras into the library's own activity samples and transition
 * updates, and converts requested transition specs into Play services ActivityTransition objects
 * for registration. Each parse method first checks ActivityRecognitionSupport, then rebuilds an
 * Intent from the action and extras so Play services can extract its result, then maps activity
 * codes through fromGmsActivityType. Both parse methods return null when support is unavailable or
 * the extras hold no result. The class keeps no state, so calls need no particular order.
 */
package com.nornera.android.location.internal;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.google.android.gms.location.ActivityRecognitionResult;
import com.google.android.gms.location.ActivityTransition;
import com.google.android.gms.location.ActivityTransitionEvent;
import com.google.android.gms.location.ActivityTransitionResult;
import com.google.android.gms.location.DetectedActivity;
import com.nornera.android.core.internal.Clock;
import com.nornera.android.core.util.ActivityRecognitionSupport;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class ActivityResultParser
{

    /**
     * Reports only the single most probable activity, not the full list of detected activities,
     * and passes its confidence through unchanged; returns null when support is missing or the
     * extras carry no recognition result.
     */
    public ActivitySample parseActivityRecognition(Context context, String action, Bundle extras)
    {
        if (ActivityRecognitionSupport.isAvailable(context))
        {
            ActivityRecognitionResult result = buildRecognitionResult(action, extras);
            if (result != null)
            {
                DetectedActivity activity = result.getMostProbableActivity();
                // An unrecognised Play services code becomes UNKNOWN here, so the sample never
                // carries a type outside the known set.
                int normalizedType = fromGmsActivityType(context, activity.getType());
                return new ActivitySample(normalizedType, activity.getConfidence());
            }
        }
        return null;
    }

    /**
     * Collapses every event in the result into one update holding a single entered and a single
     * exited activity. The timestamp comes from the injected clock at parse time, not from the
     * events. Returns null when support is missing or no transition result is present.
     */
    public ActivityTransitionUpdate parseTransitionResult(Context context, Clock clock, String action, Bundle extras)
    {
        ActivityTransitionUpdate data = null;
        if (ActivityRecognitionSupport.isAvailable(context))
        {
            ActivityTransitionResult transitionResult = buildTransitionResult(action, extras);
            if (transitionResult != null)
            {
                int entry = DetectedActivity.UNKNOWN;
                int exit = DetectedActivity.UNKNOWN;
                // When several ENTER or several EXIT events arrive, the last one in list order
                // wins; a side with no event at all stays UNKNOWN.
                for (ActivityTransitionEvent event : transitionResult.getTransitionEvents())
                {
                    if (event.getTransitionType() == ActivityTransition.ACTIVITY_TRANSITION_ENTER)
                    {
                        entry = fromGmsActivityType(context, event.getActivityType());
                    }
                    else if (event.getTransitionType() == ActivityTransition.ACTIVITY_TRANSITION_EXIT)
                    {
                        exit = fromGmsActivityType(context, event.getActivityType());
                    }
                }

                data = new ActivityTransitionUpdate.Builder()
                        .setExitedActivity(exit)
                        .setEnteredActivity(entry)
                        .setTimestamp(clock.now())
                        .build();
            }
        }
        return data;
    }

    /**
     * Builds one ActivityTransition per spec, in the set's iteration order; an empty set yields an
     * empty list. A spec transition type of 0 becomes ENTER and any other value becomes EXIT, so
     * an unexpected code still registers as an exit.
     */
    public List<ActivityTransition> toActivityTransitions(Set<ActivityTransitionSpec> transitionTypes)
    {
        List<ActivityTransition> transitions = new ArrayList<>();
        for (ActivityTransitionSpec type : transitionTypes)
        {
            int activityType = toGmsActivityType(type.getActivityType());
            int transitionType = toGmsTransitionType(type.getTransitionType());
            ActivityTransition.Builder builder = new ActivityTransition.Builder();
            builder.setActivityType(activityType);
            builder.setActivityTransition(transitionType);
            transitions.add(builder.build());
        }
        return transitions;
    }

    /**
     * Package-private so the extraction step can be replaced; the Intent exists only to carry the
     * extras into extractResult, which returns null when no transition result is present, and the
     * caller checks for that.
     */
    ActivityTransitionResult buildTransitionResult(String action, Bundle extras)
    {
        Intent intent = new Intent(action);
        intent.putExtras(extras);
        return ActivityTransitionResult.extractResult(intent);
    }

    ActivityRecognitionResult buildRecognitionResult(String action, Bundle extras)
    {
        Intent intent = new Intent(action);
        intent.putExtras(extras);
        return ActivityRecognitionResult.extractResult(intent);
    }

    /**
     * Expects input already in DetectedActivity numbering: each known constant passes through
     * unchanged, and any other value, for example 99, falls to the default and becomes UNKNOWN.
     */
    private int toGmsActivityType(int type)
    {
        int gmsActivityType;
        switch (type)
        {
            case DetectedActivity.IN_VEHICLE:
                gmsActivityType = DetectedActivity.IN_VEHICLE;
                break;
            case DetectedActivity.ON_BICYCLE:
                gmsActivityType = DetectedActivity.ON_BICYCLE;
                break;
            case DetectedActivity.ON_FOOT:
                gmsActivityType = DetectedActivity.ON_FOOT;
                break;
            case DetectedActivity.STILL:
                gmsActivityType = DetectedActivity.STILL;
                break;
            case DetectedActivity.TILTING:
                gmsActivityType = DetectedActivity.TILTING;
                break;
            case DetectedActivity.WALKING:
                gmsActivityType = DetectedActivity.WALKING;
                break;
            case DetectedActivity.RUNNING:
                gmsActivityType = DetectedActivity.RUNNING;
                break;
            case DetectedActivity.UNKNOWN:
            default:
                gmsActivityType = DetectedActivity.UNKNOWN;
        }
        return gmsActivityType;
    }

    private int toGmsTransitionType(int type)
    {
        int gmsTransitionType;
        switch (type)
        {
            case 0:
                gmsTransitionType = ActivityTransition.ACTIVITY_TRANSITION_ENTER;
                break;
            default:
                gmsTransitionType = ActivityTransition.ACTIVITY_TRANSITION_EXIT;
        }
        return gmsTransitionType;
    }

    /**
     * Repeats the support check so that, without recognition support, every code maps to UNKNOWN;
     * with support, known codes pass through and unknown ones become UNKNOWN.
     */
    private int fromGmsActivityType(Context context, int gmsType)
    {
        int type;
        if (ActivityRecognitionSupport.isAvailable(context))
        {
            switch (gmsType)
            {
                case DetectedActivity.IN_VEHICLE:
                    type = DetectedActivity.IN_VEHICLE;
                    break;
                case DetectedActivity.ON_BICYCLE:
                    type = DetectedActivity.ON_BICYCLE;
                    break;
                case DetectedActivity.ON_FOOT:
                    type = DetectedActivity.ON_FOOT;
                    break;
                case DetectedActivity.STILL:
                    type = DetectedActivity.STILL;
                    break;
                case DetectedActivity.TILTING:
                    type = DetectedActivity.TILTING;
                    break;
                case DetectedActivity.WALKING:
                    type = DetectedActivity.WALKING;
                    break;
                case DetectedActivity.RUNNING:
                    type = DetectedActivity.RUNNING;
                    break;
                case DetectedActivity.UNKNOWN:
                default:
                    type = DetectedActivity.UNKNOWN;
            }
        }
        else
        {
            type = DetectedActivity.UNKNOWN;
        }

        return type;
    }
}
