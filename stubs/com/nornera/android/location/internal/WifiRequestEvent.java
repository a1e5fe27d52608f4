// Stand-in for a type of the bundled location SDK that is not in the tree: asks the Wi-Fi scan component for a scan.
package com.nornera.android.location.internal;
public class WifiRequestEvent
{
    private final WifiScanRequest request;

    public WifiRequestEvent(WifiScanRequest request) { this.request = request; }

    public WifiScanRequest getRequest() { return request; }
}
