// Stand-in for a type of the bundled location SDK that is not in the tree: judges an activity sample: still means staying, moving means leaving.
package com.nornera.android.location.internal;
import com.google.android.gms.location.DetectedActivity;

public final class SampleMatcher
{
    private final int minConfidence;

    public SampleMatcher(int minConfidence) { this.minConfidence = minConfidence; }

    public MatchResult matchSample(Fingerprint fingerprint, ActivitySample sample)
    {
        int verdict = MatchResult.UNKNOWN;
        if (sample != null && sample.getConfidence() >= minConfidence)
        {
            switch (sample.getActivityType())
            {
                case DetectedActivity.STILL:
                    verdict = MatchResult.MATCH;
                    break;
                case DetectedActivity.IN_VEHICLE:
                case DetectedActivity.ON_BICYCLE:
                case DetectedActivity.ON_FOOT:
                case DetectedActivity.WALKING:
                case DetectedActivity.RUNNING:
                    verdict = MatchResult.MISMATCH;
                    break;
                default:
                    break;
            }
        }
        return new MatchResult("activity", verdict);
    }
}
