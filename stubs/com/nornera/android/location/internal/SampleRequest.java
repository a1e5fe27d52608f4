// Stand-in for a type of the bundled location SDK that is not in the tree: a request for an activity sample, answered with a ScanEvent.
package com.nornera.android.location.internal;
import com.nornera.android.location.ResultListener;
import com.nornera.android.location.ServiceRequest;

public class SampleRequest implements ServiceRequest
{
    private final ResultListener<?> listener;

    public SampleRequest(ResultListener<?> listener) { this.listener = listener; }

    @Override
    public ResultListener<?> getListener() { return listener; }
}
