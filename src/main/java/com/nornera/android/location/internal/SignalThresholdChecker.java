package com.nornera.android.location.internal;

import com.google.android.gms.location.DetectedActivity;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public class SignalThresholdChecker
{
	private int threshold;

	private static final Set<Integer> ALLOWED_ACTIVITY_TYPES = Collections.unmodifiableSet(
		new HashSet<Integer>(Arrays.asList(DetectedActivity.IN_VEHICLE, DetectedActivity.ON_BICYCLE)));

	public SignalThresholdChecker(int threshold)
	{
		this.threshold = threshold;
	}

	/**
	 * Returns 2 only for a sample whose confidence is at least the threshold and whose activity
	 * type is IN_VEHICLE (0) or ON_BICYCLE (1); otherwise, including null, 0.
	 */
	public int classify(ActivitySample activity)
	{
		if(activity != null)
		{
			int confidence = activity.getConfidence();
			int activityType = activity.getActivityType();

			if(confidence >= threshold && ALLOWED_ACTIVITY_TYPES.contains(activityType))
			{
				return 2;
			}
		}

		return 0;
	}
}
