// Stand-in for a type of the bundled location SDK that is not in the tree: the devices one Bluetooth scan saw.
package com.nornera.android.location.internal;
import com.nornera.android.location.LocationEvent;

import java.util.Set;

public final class BluetoothScanResult implements LocationEvent
{
    private final Set<BluetoothSignal> signals;
    private final long timestamp;

    public BluetoothScanResult(Set<BluetoothSignal> signals, long timestamp)
    {
        this.signals = signals;
        this.timestamp = timestamp;
    }

    @Override
    public String toString() { return "BluetoothScanResult{" + signals.size() + " devices at " + timestamp + '}'; }
}
