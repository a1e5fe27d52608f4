// Stand-in for a type of the bundled location SDK that is not in the tree: a request for the current Wi-Fi connection.
package com.nornera.android.location.internal;
import com.nornera.android.location.ResultListener;
import com.nornera.android.location.ServiceRequest;

public class WifiConnectionRequest implements ServiceRequest
{
    private final ResultListener<?> listener;

    public WifiConnectionRequest(ResultListener<?> listener) { this.listener = listener; }

    @Override
    public ResultListener<?> getListener() { return listener; }

    public static WifiConnectionRequest create(WifiConnectionListener listener) { return new WifiConnectionRequest(listener); }
}
