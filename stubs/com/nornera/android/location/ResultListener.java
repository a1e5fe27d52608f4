// Stand-in for a type of the bundled location SDK that is not in the tree: the answer to a request: a result or an error.
package com.nornera.android.location;
public abstract class ResultListener<T>
{
    private final LocationComponent component;

    public ResultListener(LocationComponent component) { this.component = component; }

    public abstract void onResult(T result);

    public abstract void onError(LocationError error);

    public LocationComponent getComponent() { return component; }
}
