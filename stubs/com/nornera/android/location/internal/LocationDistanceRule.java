// Stand-in for a type of the bundled location SDK that is not in the tree: two positions match within the distance, and mismatch when apart by more than distance plus both accuracies.
package com.nornera.android.location.internal;
public final class LocationDistanceRule implements FingerprintMatcher.Rule
{
    private final float maxDistance;

    public LocationDistanceRule(float maxDistance) { this.maxDistance = maxDistance; }

    @Override
    public int check(Fingerprint previous, Fingerprint current)
    {
        Position a = previous.getPosition();
        Position b = current.getPosition();
        if (a == null || b == null) return MatchResult.UNKNOWN;
        float distance = a.distanceTo(b);
        if (distance <= maxDistance) return MatchResult.MATCH;
        return distance - a.getAccuracy() - b.getAccuracy() > maxDistance ? MatchResult.MISMATCH : MatchResult.UNKNOWN;
    }
}
