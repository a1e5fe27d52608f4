// Stand-in for a type of the bundled location SDK that is not in the tree: two scans match when they share at least half of their access points, and mismatch below a fifth.
package com.nornera.android.location.internal;
import java.util.HashSet;
import java.util.Set;

public final class ScanSimilarityRule implements FingerprintMatcher.Rule
{
    private static final double MATCH = 0.5;
    private static final double MISMATCH = 0.2;

    public ScanSimilarityRule(VisitConfig config) {}

    @Override
    public int check(Fingerprint previous, Fingerprint current)
    {
        if (previous.getScan() == null || current.getScan() == null) return MatchResult.UNKNOWN;
        Set<String> a = previous.getScan().bssids();
        Set<String> b = current.getScan().bssids();
        Set<String> union = new HashSet<>(a);
        union.addAll(b);
        if (union.isEmpty()) return MatchResult.UNKNOWN;
        a.retainAll(b);
        double similarity = (double) a.size() / union.size();
        return similarity >= MATCH ? MatchResult.MATCH : similarity < MISMATCH ? MatchResult.MISMATCH : MatchResult.UNKNOWN;
    }
}
