// Stand-in for a type of the bundled location SDK that is not in the tree: compares two fingerprints by rules; the checks must all pass for the rules to count.
package com.nornera.android.location.internal;
import java.util.Collection;
import java.util.List;
import java.util.Set;

public abstract class FingerprintMatcher
{
    /** One comparison of two fingerprints, answering a MatchResult verdict (0, 1 or 2). */
    public interface Rule
    {
        int check(Fingerprint previous, Fingerprint current);
    }

    private final String name;
    private final List<? extends Rule> rules;
    private final List<? extends Rule> checks;
    private final int mode;

    FingerprintMatcher(String name, List<? extends Rule> rules, List<? extends Rule> checks, int mode)
    {
        this.name = name;
        this.rules = rules;
        this.checks = checks;
        this.mode = mode;
    }

    /** A mismatch of any rule is a mismatch; a match needs every rule to match. */
    public MatchResult match(Fingerprint previous, Fingerprint current)
    {
        for (Rule check : checks)
        {
            if (check.check(previous, current) != MatchResult.MATCH) return new MatchResult(name, MatchResult.UNKNOWN);
        }
        boolean all = !rules.isEmpty();
        for (Rule rule : rules)
        {
            int verdict = rule.check(previous, current);
            if (verdict == MatchResult.MISMATCH) return new MatchResult(name, MatchResult.MISMATCH);
            all &= verdict == MatchResult.MATCH;
        }
        return new MatchResult(name, all ? MatchResult.MATCH : MatchResult.UNKNOWN);
    }

    /** The mode the detector gives this matcher; a higher one wins among conclusive results. */
    public int getPriority() { return mode; }

    /** The rules keep no learned state, so a new visit changes nothing here. */
    public void update(Fingerprint fingerprint) {}

    /** A match with any of the fingerprints wins; else a mismatch if any matcher was sure; else unknown. */
    public static MatchResult matchAny(Set<FingerprintMatcher> matchers, Collection<Fingerprint> references,
                                       Fingerprint current)
    {
        MatchResult best = new MatchResult("unknown", MatchResult.UNKNOWN);
        for (Fingerprint reference : references)
        {
            if (reference == null) continue;
            for (FingerprintMatcher matcher : matchers)
            {
                MatchResult result = matcher.match(reference, current);
                if (result.isMatch()) return result;
                if (result.isMismatch()) best = result;
            }
        }
        return best;
    }
}
