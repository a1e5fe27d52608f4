/*
 * Summarises one set of access point readings as a count, a mean level and counts of strong and
 * weak readings, which the environment classifier compares with its thresholds.
 */
package com.nornera.android.location.internal;

import com.nornera.android.core.private_.IntRange;

import java.util.Collection;

public class WifiScanStats
{
	static final IntRange weakSignalRange = IntRange.of(-80, -70);

	private int accessPointsCount;

	private double levelAverage;

	private int firstOrderCount;

	private int secondOrderCount;

	private WifiScanStats()
	{}

	public static WifiScanStats fromReadings(Collection<AccessPointReading> collection)
	{
		WifiScanStats stats = new WifiScanStats();
		// For levels -60, -75 and -90 this gives count 3, average -75, one first-order and one
		// second-order reading.
		stats.accessPointsCount = collection.size();

		if(!collection.isEmpty())
		{
			for(AccessPointReading reading : collection)
			{
				int level = reading.getLevel();
				stats.levelAverage += level ;

				// The strong check wins first; readings that are neither strong nor in the weak
				// range, such as -90, only affect the count and average.
				if(isStrongLevel(level))
				{
					stats.firstOrderCount++;
				}
				else if(isWeakSignal(level))
				{
					stats.secondOrderCount++;
				}
			}
			// The empty check guards this division: 0.0 / 0 would give NaN, whereas empty input
			// keeps the average at 0 so isAverageZero reports it.
			stats.levelAverage /= stats.accessPointsCount;
		}

		return stats;
	}

	private static boolean isWeakSignal(int level)
	{
		return weakSignalRange.contains(level);
	}

	private static boolean isStrongLevel(int level)
	{
		return level >= -69;
	}

	public double getLevelAverage()
	{
		return levelAverage;
	}

	public int getFirstOrderCount()
	{
		return firstOrderCount;
	}

	public int getSecondOrderCount()
	{
		return secondOrderCount;
	}

	@Override
	public boolean equals(Object o)
	{
		if (this == o) return true;
		if (o == null || WifiScanStats.class != o.getClass()) return false;

		WifiScanStats that = (WifiScanStats) o;

		if (accessPointsCount != that.accessPointsCount) return false;
		// Double.compare treats NaN as equal to itself and tells 0.0 from -0.0, matching the
		// bit-based hash.
		if (Double.compare(that.levelAverage, levelAverage) != 0) return false;
		if (firstOrderCount != that.firstOrderCount) return false;
		return secondOrderCount == that.secondOrderCount;

	}

	@Override
	public int hashCode()
	{
		int result;
		long temp;
		result = accessPointsCount;
		temp = Double.doubleToLongBits(levelAverage);
		result = 31 * result + (int) (temp ^ (temp >>> 32));
		result = 31 * result + firstOrderCount;
		result = 31 * result + secondOrderCount;
		return result;
	}

	@Override
	public String toString() {
		return "WifiScanStats{" +
			"accessPointsCount=" + accessPointsCount +
			", levelAverage=" + levelAverage +
			", firstOrderCount=" + firstOrderCount +
			", secondOrderCount=" + secondOrderCount +
			'}';
	}

	public int getAccessPointsCount()
	{
		return accessPointsCount;
	}

	public boolean isAverageZero() {
		return levelAverage == 0;
	}
}
