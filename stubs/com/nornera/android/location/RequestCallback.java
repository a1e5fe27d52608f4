// Stand-in for a type of the bundled location SDK that is not in the tree: the answer to a request whose result is a LocationEvent.
package com.nornera.android.location;
public abstract class RequestCallback<T extends LocationEvent> extends ResultListener<T>
{
    public RequestCallback(LocationComponent component) { super(component); }

    @Override
    public abstract void onResult(T event);
}
