/*
 * Stores the last Wi‑Fi scan as a list of ScanFingerprint, so that a later scan can be recognised
 * as unchanged; a null scan is stored as null and matches only null.
 */
package com.nornera.android.location.internal;

import android.net.wifi.ScanResult;

import java.util.ArrayList;
import java.util.List;

public class LastScanHolder {

    private List<ScanFingerprint> cachedSignals;

    private List<ScanFingerprint> toSignals(List<ScanResult> scanResults)
    {
        List<ScanFingerprint>
                signals = new ArrayList<>();
        for (ScanResult scanResult : scanResults)
        {
            signals.add(ScanFingerprint.from(scanResult));
        }

        return signals;
    }

    public void set(List<ScanResult> scanResults) {
        // Converted once here, so the comparison works on fingerprints rather than the raw
        // ScanResult objects.
        cachedSignals = (scanResults != null) ? toSignals(scanResults) : null;
    }

    public boolean matches(List<ScanResult> scanResults) {
        if (cachedSignals == null && scanResults != null) return false;
        else if (scanResults == null && cachedSignals != null) return false;
        else if (cachedSignals == null) return true;

        List<ScanFingerprint> signals = toSignals(scanResults);
        // List equality compares the elements in order using ScanFingerprint.equals, so the same
        // access points in a different order count as a change.
        return cachedSignals.equals(signals);
    }
}
