// Stand-in for a type of the bundled location SDK that is not in the tree: a visit (state 2) or exit (state 1) with the scans, positions and connections it was decided on.
package com.nornera.android.location.internal;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public final class VisitEvent
{
    private final List<ScanSample> scans;
    private final List<Position> positions;
    private final List<WifiConnection> wifiConnections;
    private final String type;
    private final long timestamp;
    private final boolean hasPosition;
    private final String visitId;
    private final Set<VisitSource> sources;

    private VisitEvent(Builder b)
    {
        scans = b.scans;
        positions = b.positions;
        wifiConnections = b.wifiConnections;
        type = b.type;
        timestamp = b.timestamp;
        hasPosition = b.hasPosition;
        visitId = b.visitId;
        sources = b.sources;
    }

    public int getState() { return "visit".equals(type) ? 2 : "exit".equals(type) ? 1 : 3; }

    /** The newest position, when the newest fingerprint had one. */
    public Visit getCurrentVisit()
    {
        return hasPosition && !positions.isEmpty() ? new Visit(positions.get(positions.size() - 1)) : null;
    }

    /** The position seen before the newest one. */
    public Visit getPreviousVisit()
    {
        int index = positions.size() - (hasPosition ? 2 : 1);
        return index >= 0 ? new Visit(positions.get(index)) : null;
    }

    @Override
    public String toString() { return "VisitEvent{" + type + ' ' + visitId + " at " + timestamp + ", sources=" + sources + '}'; }

    public static final class Builder
    {
        private List<ScanSample> scans = new ArrayList<>();
        private List<Position> positions = new ArrayList<>();
        private List<WifiConnection> wifiConnections = new ArrayList<>();
        private String type;
        private long timestamp;
        private boolean hasPosition;
        private String visitId;
        private Set<VisitSource> sources;

        public Builder scans(List<ScanSample> value) { scans = value; return this; }
        public Builder positions(List<Position> value) { positions = value; return this; }
        public Builder wifiConnections(List<WifiConnection> value) { wifiConnections = value; return this; }
        public Builder type(String value) { type = value; return this; }
        public Builder timestamp(long value) { timestamp = value; return this; }
        public Builder hasPosition(boolean value) { hasPosition = value; return this; }
        public Builder visitId(String value) { visitId = value; return this; }
        public Builder sources(Set<VisitSource> value) { sources = value; return this; }
        public VisitEvent build() { return new VisitEvent(this); }
    }
}
