// Stand-in for a type of the bundled location SDK that is not in the tree: the readings of the last Wi-Fi scan, posted on the bus.
package com.nornera.android.location.internal;
import java.util.ArrayList;
import java.util.Collection;

public class WifiScanEvent
{
    private final Collection<ScanResult2> results;

    public WifiScanEvent(Collection<? extends ScanResult2> results) { this.results = new ArrayList<ScanResult2>(results); }

    public Collection<ScanResult2> getScanResults() { return results; }
}
