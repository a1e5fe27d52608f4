// Stand-in for a type of the bundled location SDK that is not in the tree: the event bus the SDK's components share: listeners by event class, results to the listeners of requests, and one worker handler.
package com.nornera.android.location;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ComponentDispatcher
{
    private final Map<Class<?>, List<Object>> listeners = new LinkedHashMap<>();
    private final Set<LocationComponent> components = new HashSet<>();
    private final Worker worker;

    public ComponentDispatcher()
    {
        worker = new Worker(Looper.myLooper() != null ? Looper.myLooper() : Looper.getMainLooper());
    }

    public Worker getWorker(LocationComponent component) { return worker; }

    public void register(LocationComponent component) { components.add(component); }

    public void unregister(LocationComponent component) { components.remove(component); }

    public void register(Class<?> type, Object listener)
    {
        List<Object> list = listeners.get(type);
        if (list == null) listeners.put(type, list = new ArrayList<>());
        if (!list.contains(listener)) list.add(listener);
    }

    public void unregister(Class<?> type, Object listener)
    {
        List<Object> list = listeners.get(type);
        if (list != null) list.remove(listener);
    }

    public void subscribe(Class<?> type, Object listener) { register(type, listener); }

    public void unsubscribe(Class<?> type, Object listener) { unregister(type, listener); }

    /** Hands the event to every listener registered for its class or one of its supertypes. */
    public void post(Object event)
    {
        List<Object> targets = new ArrayList<>();
        for (Map.Entry<Class<?>, List<Object>> entry : listeners.entrySet())
        {
            if (entry.getKey().isInstance(event)) targets.addAll(entry.getValue());
        }
        for (Object target : targets) deliverTo(target, event);
    }

    public void post(LocationComponent component, Runnable runnable) { worker.post(runnable); }

    public void execute(LocationComponent component, Runnable runnable) { worker.post(runnable); }

    /** Answers each request's listener: errors through onError, anything else through onResult. */
    public void deliver(Object result, Collection<? extends ServiceRequest> requests)
    {
        for (ServiceRequest request : requests) deliverTo(request.getListener(), result);
    }

    public void dispatchResult(Object result, Collection<? extends ResultListener<?>> targets)
    {
        for (ResultListener<?> target : targets) deliverTo(target, result);
    }

    public void dispatchError(LocationError error, Collection<? extends ResultListener<?>> targets)
    {
        for (ResultListener<?> target : targets) deliverTo(target, error);
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static void deliverTo(Object target, Object event)
    {
        if (target instanceof EventListener) ((EventListener) target).onEvent(event);
        else if (target instanceof ResultListener)
        {
            if (event instanceof LocationError) ((ResultListener) target).onError((LocationError) event);
            else ((ResultListener) target).onResult(event);
        }
    }

    /** The handler the components' work and timeouts run on. */
    public static class Worker extends Handler
    {
        Worker(Looper looper) { super(looper); }

        public Handler getHandler() { return this; }
    }
}
