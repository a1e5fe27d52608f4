// Stand-in for a type of the bundled location SDK that is not in the tree: a request that is answered through its listener.
package com.nornera.android.location;
public interface ServiceRequest
{
    ResultListener<?> getListener();
}
