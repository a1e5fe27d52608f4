// Stand-in for a type of the bundled location SDK that is not in the tree: the places already visited, kept in the visit preferences.
package com.nornera.android.location.internal;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;
import java.util.Queue;
import java.util.Set;

/**
 * Keeps up to 20 fingerprints in the visit preferences, loaded on first use; contains() matches
 * against all of them, and add() polls the head beyond 20, then saves.
 */
public final class FingerprintCache
{
    private static final int MAX_ENTRIES = 20;

    private final VisitPreferences preferences;
    private final Set<FingerprintMatcher> matchers;
    private Queue<FingerprintCacheEntry> entries;

    private FingerprintCache(Builder b)
    {
        preferences = b.preferences;
        matchers = b.matchers;
    }

    public void start() { entries = preferences.getFingerprintCacheEntries(); }

    public boolean contains(Fingerprint fingerprint)
    {
        if (entries == null) start();
        List<Fingerprint> known = new ArrayList<>();
        for (FingerprintCacheEntry entry : entries) known.add(entry.fingerprint);
        return FingerprintMatcher.matchAny(matchers, known, fingerprint).isMatch();
    }

    /** The oldest entry is dropped beyond the size limit. */
    public void add(Fingerprint fingerprint)
    {
        if (entries == null) start();
        entries.add(new FingerprintCacheEntry(fingerprint));
        while (entries.size() > MAX_ENTRIES) entries.poll();
        preferences.setFingerprintCacheEntries(entries);
    }

    public static final class Builder
    {
        private VisitPreferences preferences;
        private Set<FingerprintMatcher> matchers;

        public Builder context(Context context) { return this; }
        public Builder preferences(VisitPreferences value) { preferences = value; return this; }
        public Builder matchers(Set<FingerprintMatcher> value) { matchers = value; return this; }
        public Builder config(VisitConfig config) { return this; }
        public FingerprintCache build() { return new FingerprintCache(this); }
    }
}
