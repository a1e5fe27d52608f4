// Stand-in for a type of the bundled location SDK that is not in the tree: asks the Bluetooth scan component for a scan.
package com.nornera.android.location.internal;
public class BluetoothRequestEvent
{
    private final BluetoothScanRequest request;

    public BluetoothRequestEvent(BluetoothScanRequest request) { this.request = request; }

    public BluetoothScanRequest getRequest() { return request; }
}
