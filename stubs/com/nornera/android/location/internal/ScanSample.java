// Stand-in for a type of the bundled location SDK that is not in the tree: a Wi-Fi scan kept in a fingerprint.
package com.nornera.android.location.internal;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public final class ScanSample
{
    final List<ScanEntry> entries;
    final long timestamp;
    final long elapsedTime;
    final int source;

    private ScanSample(Builder b)
    {
        entries = b.entries;
        timestamp = b.timestamp;
        elapsedTime = b.elapsedTime;
        source = b.source;
    }

    public long getTimestamp() { return timestamp; }

    Set<String> bssids()
    {
        Set<String> ids = new HashSet<>();
        for (ScanEntry entry : entries) ids.add(entry.bssid);
        return ids;
    }

    public static final class Builder
    {
        private List<ScanEntry> entries = new ArrayList<>();
        private long timestamp;
        private long elapsedTime;
        private int source;

        public Builder entries(Collection<ScanEntry> value) { entries = new ArrayList<>(value); return this; }
        public Builder timestamp(long value) { timestamp = value; return this; }
        public Builder elapsedTime(long value) { elapsedTime = value; return this; }
        public Builder source(int value) { source = value; return this; }
        public ScanSample build() { return new ScanSample(this); }
    }
}
