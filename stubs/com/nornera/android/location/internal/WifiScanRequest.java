// Stand-in for a type of the bundled location SDK that is not in the tree: a request for a Wi-Fi scan, answered with a WifiScanResult.
package com.nornera.android.location.internal;
import com.nornera.android.location.ResultListener;
import com.nornera.android.location.ServiceRequest;

public class WifiScanRequest implements ServiceRequest
{
    private final ResultListener<?> listener;

    public WifiScanRequest(ResultListener<?> listener) { this.listener = listener; }

    @Override
    public ResultListener<?> getListener() { return listener; }
}
