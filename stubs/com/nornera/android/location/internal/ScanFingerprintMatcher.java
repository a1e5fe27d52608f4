// Stand-in for a type of the bundled location SDK that is not in the tree: matches fingerprints by Wi-Fi scan.
package com.nornera.android.location.internal;
import java.util.List;

public final class ScanFingerprintMatcher extends FingerprintMatcher
{
    public ScanFingerprintMatcher(List<ScanSimilarityRule> rules, List<ScanStabilityRule> checks, int mode)
    {
        super("scan", rules, checks, mode);
    }
}
