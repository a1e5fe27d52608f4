// Stand-in for a type of the bundled location SDK that is not in the tree: matches fingerprints by Wi-Fi connection.
package com.nornera.android.location.internal;
import java.util.List;

public final class WifiFingerprintMatcher extends FingerprintMatcher
{
    public WifiFingerprintMatcher(List<WifiConnectionRule> rules, List<? extends Rule> checks, int mode)
    {
        super("wifi", rules, checks, mode);
    }
}
