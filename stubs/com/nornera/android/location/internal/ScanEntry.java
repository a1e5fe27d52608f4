// Stand-in for a type of the bundled location SDK that is not in the tree: one access point (BSSID and level) kept in a scan sample.
package com.nornera.android.location.internal;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public final class ScanEntry
{
    final String bssid;
    final int level;

    ScanEntry(String bssid, int level)
    {
        this.bssid = bssid;
        this.level = level;
    }

    public static Collection<ScanEntry> fromResults(Collection<WifiSignal> signals)
    {
        List<ScanEntry> entries = new ArrayList<>();
        if (signals != null)
        {
            for (WifiSignal signal : signals) entries.add(new ScanEntry(signal.getBssid(), signal.getLevel()));
        }
        return entries;
    }
}
