/*
 * Pairs a state code with a timestamp; equality and hashing use both fields, and toString prints
 * the code's label.
 */
package com.nornera.android.location.internal;

import com.nornera.android.location.LocationEvent;

/**
 * This class holds information about indoor and outdoor states, together with
 * the timestamp of the state checking.
 */
public class EnvironmentStateEvent implements LocationEvent
{
	private int environmentState;

	private long timestamp;

	public EnvironmentStateEvent(int state, long timestamp) {
		environmentState = state;
		this.timestamp = timestamp;
	}

	public int getEnvironmentState()
	{
		return environmentState;
	}

	@Override
	public boolean equals(Object o)
	{
		if (this == o) return true;
		if (o == null || EnvironmentStateEvent.class != o.getClass()) return false;

		EnvironmentStateEvent that = (EnvironmentStateEvent) o;

		if (environmentState != that.environmentState) return false;
		return timestamp == that.timestamp;

	}

	@Override
	public int hashCode()
	{
		int result = environmentState;
		// Folds the 64-bit timestamp into an int by XOR-ing its halves; a timestamp of 2^32 + 1
		// contributes 1 ^ 1 = 0.
		result = 31 * result + (int) (timestamp ^ (timestamp >>> 32));
		return result;
	}

	@Override
	public String toString() {
		return "EnvironmentStateEvent{" +
			"environmentState=" + stateName(environmentState) +
			", timestamp=" + timestamp +
			'}';
	}

	public static String stateName(int state)
	{
		// Only 1 and 2 have labels; 0, which the classifiers return when undecided, and any other
		// value print as [UNKNOWN].
		switch (state)
		{
			case 1:
				return "[INDOOR]";
			case 2:
				return "[OUTDOOR]";
			default:
				return "[UNKNOWN]";
		}
	}
}
