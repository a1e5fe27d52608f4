// Stand-in for a type of the bundled location SDK that is not in the tree: the Wi-Fi scan component's answer: the signals, the connection and the time.
package com.nornera.android.location.internal;
import android.os.SystemClock;

import java.util.ArrayList;
import java.util.Collection;

public final class WifiScanResult extends ScanResultsEvent
{
    private final WifiConnection connection;
    private final Boolean supports5GHz;

    private WifiScanResult(Builder b)
    {
        super(b.signals, b.timestamp, SystemClock.elapsedRealtime(), 4);
        connection = b.connection;
        supports5GHz = b.supports5GHz;
    }

    @Override
    public String toString()
    {
        return "WifiScanResult{" + getResults().size() + " signals, connection=" + (connection != null ? connection.getBssid() : null)
                + ", 5GHz=" + supports5GHz + ", at " + getTimestamp() + '}';
    }

    public static final class Builder
    {
        private Collection<WifiSignal> signals = new ArrayList<>();
        private WifiConnection connection;
        private long timestamp;
        private Boolean supports5GHz;

        public Builder signals(Collection<WifiSignal> value) { signals = value; return this; }
        public Builder connection(WifiConnection value) { connection = value; return this; }
        public Builder timestamp(long value) { timestamp = value; return this; }
        public Builder supports5GHz(Boolean value) { supports5GHz = value; return this; }
        public WifiScanResult build() { return new WifiScanResult(this); }
    }
}
