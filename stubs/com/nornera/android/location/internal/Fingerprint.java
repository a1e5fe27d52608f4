// Stand-in for a type of the bundled location SDK that is not in the tree: what the visit detector saw at one moment: scan, position and Wi-Fi connection.
package com.nornera.android.location.internal;
/**
 * Immutable and built through its Builder; unset fields stay null or zero, and elapsedRealtime has
 * no getter, so only package code reads it.
 */
public final class Fingerprint
{
    private final ScanSample scan;
    private final Position position;
    private final WifiConnection wifiConnection;
    final long elapsedRealtime;
    private final long timestamp;

    private Fingerprint(Builder b)
    {
        scan = b.scan;
        position = b.position;
        wifiConnection = b.wifiConnection;
        elapsedRealtime = b.elapsedRealtime;
        timestamp = b.timestamp;
    }

    public ScanSample getScan() { return scan; }
    public Position getPosition() { return position; }
    public WifiConnection getWifiConnection() { return wifiConnection; }
    public long getTimestamp() { return timestamp; }

    public static final class Builder
    {
        private ScanSample scan;
        private Position position;
        private WifiConnection wifiConnection;
        private long elapsedRealtime;
        private long timestamp;

        public Builder scan(ScanSample value) { scan = value; return this; }
        public Builder position(Position value) { position = value; return this; }
        public Builder wifiConnection(WifiConnection value) { wifiConnection = value; return this; }
        public Builder elapsedRealtime(long value) { elapsedRealtime = value; return this; }
        public Builder timestamp(long value) { timestamp = value; return this; }
        public Fingerprint build() { return new Fingerprint(this); }
    }
}
