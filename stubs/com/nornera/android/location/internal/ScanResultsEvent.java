// Stand-in for a type of the bundled location SDK that is not in the tree: the access points of one Wi-Fi scan.
package com.nornera.android.location.internal;
import com.nornera.android.location.ProviderEvent;

import java.util.ArrayList;
import java.util.Collection;

public class ScanResultsEvent implements ProviderEvent
{
    private final Collection<WifiSignal> signals;
    private final long timestamp;
    private final long elapsedTime;
    private final int source;

    public ScanResultsEvent(Collection<WifiSignal> signals, long timestamp, long elapsedTime, int source)
    {
        this.signals = signals;
        this.timestamp = timestamp;
        this.elapsedTime = elapsedTime;
        this.source = source;
    }

    public Collection<WifiSignal> getResults() { return signals; }

    public Collection<AccessPointReading> getReadings() { return new ArrayList<AccessPointReading>(signals); }

    public long getTimestamp() { return timestamp; }

    public long getElapsedTime() { return elapsedTime; }

    public int getSource() { return source; }
}
