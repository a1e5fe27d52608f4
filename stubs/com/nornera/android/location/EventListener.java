// Stand-in for a type of the bundled location SDK that is not in the tree: a bus listener for one event class, owned by a component.
package com.nornera.android.location;
public abstract class EventListener<T>
{
    private final LocationComponent component;

    public EventListener(LocationComponent component) { this.component = component; }

    public abstract void onEvent(T event);

    public LocationComponent getComponent() { return component; }
}
