// Stand-in for a type of the bundled location SDK that is not in the tree: asks for configuration updates of a type to reach a listener.
package com.nornera.android.location.internal;
import com.nornera.android.location.EventListener;

public class ConfigSubscription
{
    private final int type;
    private final EventListener<?> listener;

    public ConfigSubscription(int type, EventListener<?> listener)
    {
        this.type = type;
        this.listener = listener;
    }

    public int getType() { return type; }

    public EventListener<?> getListener() { return listener; }
}
