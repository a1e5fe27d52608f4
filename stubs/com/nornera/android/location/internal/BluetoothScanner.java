// Stand-in for a type of the bundled location SDK that is not in the tree: a Bluetooth LE scan through the platform scanner; failures are reported to the status callback.
package com.nornera.android.location.internal;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;
import android.content.Context;

import com.nornera.android.location.ScanStatus;

import java.util.HashSet;
import java.util.Set;

/**
 * Wraps the platform Bluetooth LE scanner: start() gets the scanner only when the adapter is
 * enabled, startScan() clears earlier results and returns false without a scanner or when refused,
 * and each device is kept once, by address.
 */
public final class BluetoothScanner
{
    private final BluetoothScanHost host;
    private final ScanStatusCallback statusCallback;
    private final Set<BluetoothSignal> results = new HashSet<>();
    private BluetoothLeScanner scanner;
    private final ScanCallback callback = new ScanCallback()
    {
        @Override
        public void onScanResult(int callbackType, ScanResult result)
        {
            results.add(new BluetoothSignal(result.getDevice().getAddress(), result.getRssi()));
        }

        @Override
        public void onScanFailed(int errorCode) { statusCallback.onStatus(ScanStatus.denied(7)); }
    };

    public BluetoothScanner(BluetoothScanHost host, ScanStatusCallback statusCallback)
    {
        this.host = host;
        this.statusCallback = statusCallback;
    }

    public void start()
    {
        BluetoothManager manager = (BluetoothManager) host.getContext().getSystemService(Context.BLUETOOTH_SERVICE);
        BluetoothAdapter adapter = manager != null ? manager.getAdapter() : null;
        scanner = adapter != null && adapter.isEnabled() ? adapter.getBluetoothLeScanner() : null;
    }

    public void stop()
    {
        stopScan();
        scanner = null;
    }

    /** A new scan starts with no results; false when it could not start. */
    @SuppressWarnings("MissingPermission")
    public boolean startScan()
    {
        if (scanner == null) return false;
        results.clear();
        try
        {
            scanner.startScan(callback);
            return true;
        }
        catch (SecurityException | IllegalStateException e)
        {
            return false;
        }
    }

    @SuppressWarnings("MissingPermission")
    public void stopScan()
    {
        try
        {
            if (scanner != null) scanner.stopScan(callback);
        }
        catch (SecurityException | IllegalStateException ignored)
        {
        }
    }

    public Set<BluetoothSignal> getResults() { return new HashSet<>(results); }
}
