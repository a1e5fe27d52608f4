// Stand-in for a type of the bundled location SDK that is not in the tree: follows the recent fingerprints of the current environment (kept in the visit preferences) to tell staying (2) from leaving (1).
package com.nornera.android.location.internal;
import android.content.Context;

import java.util.ArrayDeque;
import java.util.Collection;
import java.util.Set;

public final class EnvironmentEvaluator
{
    private static final int WINDOW = 5;

    private final VisitPreferences preferences;
    private final Set<FingerprintMatcher> matchers;
    private ArrayDeque<Fingerprint> window;

    private EnvironmentEvaluator(Builder b)
    {
        preferences = b.preferences;
        matchers = b.matchers;
    }

    public void start() { window = new ArrayDeque<>(preferences.getEnvironmentFingerprints()); }

    /** A match with the recent fingerprints means staying, a mismatch leaving; unknown keeps the state. */
    public EvaluationResult evaluate(Fingerprint fingerprint, int state)
    {
        if (window == null) start();
        MatchResult result = FingerprintMatcher.matchAny(matchers, window, fingerprint);
        int newState = result.isMatch() ? 2 : result.isMismatch() ? 1 : state;
        boolean exit = newState == 1 && state == 2;
        Long exitTimestamp = exit ? lastSeen() : null;
        if (result.isMismatch()) window.clear();
        window.addLast(fingerprint);
        while (window.size() > WINDOW) window.pollFirst();
        preferences.setEnvironmentFingerprints(window);
        return new EvaluationResult(newState, newState == 2 && state != 2, exit, exitTimestamp, result.getSources());
    }

    /** Restarts the environment from the given fingerprints; answers when the previous one was last seen. */
    public Long confirmState(int state, Collection<Fingerprint> fingerprints)
    {
        if (window == null) start();
        Long last = lastSeen();
        window = new ArrayDeque<>(fingerprints);
        preferences.setEnvironmentFingerprints(window);
        return last;
    }

    private Long lastSeen() { return window.isEmpty() ? null : window.peekLast().getTimestamp(); }

    public static final class Builder
    {
        private VisitPreferences preferences;
        private Set<FingerprintMatcher> matchers;

        public Builder context(Context context) { return this; }
        public Builder preferences(VisitPreferences value) { preferences = value; return this; }
        public Builder matchers(Set<FingerprintMatcher> value) { matchers = value; return this; }
        public Builder config(VisitConfig config) { return this; }
        public EnvironmentEvaluator build() { return new EnvironmentEvaluator(this); }
    }
}
