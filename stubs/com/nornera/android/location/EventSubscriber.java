// Stand-in for a type of the bundled location SDK that is not in the tree: a bus subscriber for one event class.
package com.nornera.android.location;
public abstract class EventSubscriber<T> extends EventListener<T>
{
    public EventSubscriber(LocationComponent component) { super(component); }
}
