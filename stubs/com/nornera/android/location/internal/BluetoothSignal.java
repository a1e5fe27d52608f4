// Stand-in for a type of the bundled location SDK that is not in the tree: one device seen by a Bluetooth scan.
package com.nornera.android.location.internal;
public final class BluetoothSignal implements ScanResult2
{
    private final String address;
    private final int rssi;

    public BluetoothSignal(String address, int rssi)
    {
        this.address = address;
        this.rssi = rssi;
    }

    @Override
    public int getLevel() { return rssi; }

    /** A device counts once per scan, whatever its level. */
    @Override
    public boolean equals(Object o) { return o instanceof BluetoothSignal && address.equals(((BluetoothSignal) o).address); }

    @Override
    public int hashCode() { return address.hashCode(); }
}
