/*
 * Classifies a scan by its strongest access point: 2 if its level lies in the strong range, else 1
 * if in the weak range, else 0, which is also returned for null or empty input.
 */
package com.nornera.android.location.internal;

import com.nornera.android.core.private_.IntRange;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class SignalRangeClassifier
{
	private IntRange strongRange;
	private IntRange weakRange;

	public SignalRangeClassifier(IntRange strongRange, IntRange weakRange)
	{
		this.strongRange = strongRange;
		this.weakRange = weakRange;
	}

	public int classify(Collection<ScanResult2> collection)
	{
		if(collection != null && !collection.isEmpty())
		{
			// Sorts a copy, descending by level, so the caller's collection keeps its order; for
			// levels -75 and -60, -60 is the one checked.
			List<ScanResult2> list = new ArrayList<ScanResult2>(collection);
			Collections.sort(list, new Comparator<ScanResult2>() {
				public int compare(ScanResult2 left, ScanResult2 right) {
					return right.getLevel() - left.getLevel();
				}
			});

			ScanResult2 result = list.get(0);

			if(strongRange.contains(result.getLevel()))
			{
				return 2;
			}
			else if(weakRange.contains(result.getLevel()))
			{
				return 1;
			}
		}

		return 0;
	}
}
