// Stand-in for a type of the bundled location SDK that is not in the tree: the answer to a Wi-Fi connection request.
package com.nornera.android.location.internal;
import com.nornera.android.location.LocationComponent;
import com.nornera.android.location.LocationError;
import com.nornera.android.location.RequestCallback;

public abstract class WifiConnectionListener extends RequestCallback<WifiConnectionEvent>
{
    public WifiConnectionListener(LocationComponent component) { super(component); }

    @Override
    public void onResult(WifiConnectionEvent event) { onWifiConnection(event); }

    @Override
    public void onError(LocationError error) { onLocationError(error); }

    public abstract void onWifiConnection(WifiConnectionEvent event);

    public abstract void onLocationError(LocationError error);
}
