// Stand-in for a type of the bundled location SDK that is not in the tree: asks the location fix component for a fix; policy 1 requests one actively.
package com.nornera.android.location.internal;
public class LocationRequestEvent
{
    private final LocationFixRequest request;
    private final int policy;

    public LocationRequestEvent(LocationFixRequest request, int policy)
    {
        this.request = request;
        this.policy = policy;
    }

    public LocationFixRequest getRequest() { return request; }

    public int getPolicy() { return policy; }
}
