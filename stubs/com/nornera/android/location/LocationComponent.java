// Stand-in for a type of the bundled location SDK that is not in the tree: base of the SDK's components: the shared bus and the life-cycle calls.
package com.nornera.android.location;
public abstract class LocationComponent
{
    public final ComponentDispatcher bus;
    public final ComponentDispatcher dispatcher;
    public final ComponentDispatcher eventBus;

    protected LocationComponent(ComponentDispatcher dispatcher)
    {
        this.bus = dispatcher;
        this.dispatcher = dispatcher;
        this.eventBus = dispatcher;
    }

    public void start() { dispatcher.register(this); }
    public void onStarted() {}
    public void stop() { notifyStopped(); }
    public void pause() {}
    public void resume() {}
    public void reset() {}
    public void onCreate() { dispatcher.register(this); }
    public void onStart() {}
    public void onEnable() {}
    public void onRefresh() {}
    public void onDisable() {}
    public void onStop() {}
    public void onDestroy() { release(); }

    protected void notifyStopped() { dispatcher.unregister(this); }
    protected void onStopped() { notifyStopped(); }
    protected void release() { dispatcher.unregister(this); }
    protected void stopSelf() { onStop(); release(); }
}
