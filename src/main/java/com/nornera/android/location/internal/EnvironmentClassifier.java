/*
 * Turns Wi-Fi scan statistics into a state code by testing four threshold predicates in order; the
 * first match returns 2 or 1, and no match, or a zero level average, returns 0.
 */
package com.nornera.android.location.internal;

public class EnvironmentClassifier
{
	private EnvironmentConfig config;

	public EnvironmentClassifier(EnvironmentConfig config)
	{
		if (config == null)
		{
			config = new EnvironmentConfig();
		}
		this.config = config;
	}

	private boolean isDefinitelyIndoor(WifiScanStats stats)
	{
		return (stats.getAccessPointsCount() >= config.getAccessPointsThreshold() &&
			stats.getLevelAverage() <= config.getLevelAverageThreshold());
	}

	private boolean isDefinitelyOutdoor(WifiScanStats stats)
	{
		// Since && binds tighter than ||, the first-order count alone is enough; the second-order
		// count must also come with a high enough average.
		return (stats.getFirstOrderCount() >= config.getFirstOrderCountThreshold() ||
			stats.getSecondOrderCount() >= config.getSecondOrderCountThreshold() && stats.getLevelAverage() >= config.getSecondaryLevelAverageThreshold());
	}

	private boolean isPossiblyOutdoor(WifiScanStats stats)
	{
		return (stats.getAccessPointsCount() <= config.getSecondaryAccessPointsThreshold() &&
			stats.getSecondOrderCount() <= config.getSecondOrderCountThreshold() && stats.getLevelAverage() >= config.getLevelAverageThreshold());
	}

	private boolean isPossiblyIndoor(WifiScanStats stats)
	{
		// Evaluated only after isPossiblyOutdoor is false, so the second clause can match only
		// when the access point count is above the secondary threshold.
		return (stats.getAccessPointsCount() >= config.getSecondaryAccessPointsThreshold() && stats.getLevelAverage() <= config.getLevelAverageThreshold()) ||
		(stats.getSecondOrderCount() <= config.getSecondOrderCountThreshold() && stats.getLevelAverage() >= config.getLevelAverageThreshold());
	}

	public int classify(WifiScanStats stats) {
		// A scan with no readings keeps a 0 average and so always yields 0.
		if(! stats.isAverageZero())
		{
			if(isDefinitelyIndoor(stats))
			{
				return 2;
			}
			else if(isDefinitelyOutdoor(stats))
			{
				return 1;
			}
			else if(isPossiblyOutdoor(stats))
			{
				return 1;
			}
			else if(isPossiblyIndoor(stats))
			{
				return 2;
			}
		}
		return 0;
	}
}
