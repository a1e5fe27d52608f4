package com.nornera.android.location.internal;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public class SignalThresholdChecker
{
	private int threshold;

	private static final Set<Integer> ALLOWED_STATES = Collections.unmodifiableSet(
		new HashSet<Integer>(Arrays.asList(0, 1)));

	public SignalThresholdChecker(int threshold)
	{
		this.threshold = threshold;
	}

	/**
	 * Returns 2 only for a sample whose confidence is at least the threshold and whose activity
	 * type is 0 or 1; otherwise, including null, 0.
	 */
	public int classify(ActivitySample activity)
	{
		if(activity != null)
		{
			int confidence = activity.getConfidence();
			int state = activity.getActivityType();

			if(confidence >= threshold && ALLOWED_STATES.contains(state))
			{
				return 2;
			}
		}

		return 0;
	}
}
