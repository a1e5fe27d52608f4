/*
 * Describes a request for activity transition updates, carrying a request type, the listener that
 * receives ActivityTransitionUpdate results and the set of transitions to watch. Instances are
 * made through the nested Builder, which takes the request type up front and the rest optionally.
 * Equality and hashing cover all three fields, so two requests for the same type, listener and
 * transitions compare equal.
 */
package com.nornera.android.location.internal;

import com.nornera.android.location.ResultListener;
import com.nornera.android.location.ServiceRequest;

import java.util.HashSet;
import java.util.Set;

public class ActivityTransitionRequest implements ServiceRequest
{

    private int requestType;
    private ResultListener<ActivityTransitionUpdate> listener;
    private Set<ActivityTransitionSpec> transitions;

    private ActivityTransitionRequest(Builder builder)
    {
        requestType = builder.requestType;
        listener = builder.listener;
        // A null set from the builder becomes an empty HashSet, which keeps transitions non-null
        // so equals and hashCode can call it directly. A non-null set is kept by reference, so
        // changing that set afterwards changes this request and its hash code.
        transitions = builder.transitions != null ? builder.transitions : new HashSet<ActivityTransitionSpec>();
    }

    public int getRequestType()
    {
        return requestType;
    }

    public ResultListener<ActivityTransitionUpdate> getListener()
    {
        return listener;
    }

    public Set<ActivityTransitionSpec> getTransitions()
    {
        return transitions;
    }

    @Override
    public boolean equals(Object o)
    {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        ActivityTransitionRequest that = (ActivityTransitionRequest) o;

        if (requestType != that.requestType) return false;
        // The listener may be null; two null listeners count as equal, otherwise the listener's
        // own equals decides.
        if (listener != null ? !listener.equals(that.listener) : that.listener != null)
            return false;
        return transitions.equals(that.transitions);

    }

    @Override
    public int hashCode()
    {
        int result = requestType;
        result = 31 * result + (listener != null ? listener.hashCode() : 0);
        result = 31 * result + transitions.hashCode();
        return result;
    }

    @Override
    public String toString()
    {
        return "ActivityTransitionRequest{" +
                "requestType=" + requestType +
                ", listener=" + listener +
                ", transitions=" + transitions +
                '}';
    }

    /**
     * The request type is required by the constructor; listener and transitions stay null unless
     * set, and build may be called with either one unset.
     */
    public static class Builder
    {

        private int requestType;
        private ResultListener<ActivityTransitionUpdate> listener;
        private Set<ActivityTransitionSpec> transitions;

        public Builder(int requestType)
        {
            this.requestType = requestType;
        }

        public Builder setListener(ResultListener<ActivityTransitionUpdate> listener)
        {
            this.listener = listener;
            return this;
        }

        public Builder setTransitions(Set<ActivityTransitionSpec> transitions)
        {
            this.transitions = transitions;
            return this;
        }

        public ActivityTransitionRequest build()
        {
            return new ActivityTransitionRequest(this);
        }
    }
}
