// Stand-in for a type of the bundled location SDK that is not in the tree: the answer to a Wi-Fi scan request.
package com.nornera.android.location.internal;
import com.nornera.android.location.LocationComponent;
import com.nornera.android.location.LocationError;
import com.nornera.android.location.RequestCallback;

public abstract class ScanResultsListener extends RequestCallback<ScanResultsEvent>
{
    public ScanResultsListener(LocationComponent component) { super(component); }

    @Override
    public void onResult(ScanResultsEvent event) { onScanResults(event); }

    @Override
    public void onError(LocationError error) { onLocationError(error); }

    public abstract void onScanResults(ScanResultsEvent event);

    public abstract void onLocationError(LocationError error);
}
