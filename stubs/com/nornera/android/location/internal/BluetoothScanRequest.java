// Stand-in for a type of the bundled location SDK that is not in the tree: a request for a Bluetooth scan, answered with a BluetoothScanResult.
package com.nornera.android.location.internal;
import com.nornera.android.location.ResultListener;
import com.nornera.android.location.ServiceRequest;

public class BluetoothScanRequest implements ServiceRequest
{
    private final ResultListener<?> listener;

    public BluetoothScanRequest(ResultListener<?> listener) { this.listener = listener; }

    @Override
    public ResultListener<?> getListener() { return listener; }
}
