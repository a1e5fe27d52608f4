// Stand-in for a type of the bundled location SDK that is not in the tree: matches fingerprints by position.
package com.nornera.android.location.internal;
import java.util.List;

public final class LocationFingerprintMatcher extends FingerprintMatcher
{
    public LocationFingerprintMatcher(List<LocationDistanceRule> rules, List<? extends Rule> checks, int mode)
    {
        super("location", rules, checks, mode);
    }
}
