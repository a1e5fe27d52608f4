// Stand-in for a type of the bundled location SDK that is not in the tree: scans can only be compared when both saw access points.
package com.nornera.android.location.internal;
public final class ScanStabilityRule implements FingerprintMatcher.Rule
{
    @Override
    public int check(Fingerprint previous, Fingerprint current)
    {
        return previous.getScan() != null && current.getScan() != null && !previous.getScan().entries.isEmpty()
                && !current.getScan().entries.isEmpty() ? MatchResult.MATCH : MatchResult.UNKNOWN;
    }
}
