// Stand-in for a type of the bundled location SDK that is not in the tree: a request for a location fix, answered with a LocationFixResult.
package com.nornera.android.location.internal;
import com.nornera.android.location.ResultListener;
import com.nornera.android.location.ServiceRequest;

public class LocationFixRequest implements ServiceRequest
{
    private final ResultListener<?> listener;

    public LocationFixRequest(ResultListener<?> listener) { this.listener = listener; }

    @Override
    public ResultListener<?> getListener() { return listener; }
}
