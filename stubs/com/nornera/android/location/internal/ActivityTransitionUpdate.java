// Stand-in for a type of the bundled location SDK that is not in the tree: the activities left and entered, and when.
package com.nornera.android.location.internal;
public final class ActivityTransitionUpdate
{
    private final int exitedActivity;
    private final int enteredActivity;
    private final long timestamp;

    private ActivityTransitionUpdate(Builder b)
    {
        exitedActivity = b.exitedActivity;
        enteredActivity = b.enteredActivity;
        timestamp = b.timestamp;
    }

    @Override
    public String toString()
    {
        return "ActivityTransitionUpdate{exited=" + exitedActivity + ", entered=" + enteredActivity + ", at " + timestamp + '}';
    }

    public static final class Builder
    {
        private int exitedActivity;
        private int enteredActivity;
        private long timestamp;

        public Builder setExitedActivity(int value) { exitedActivity = value; return this; }
        public Builder setEnteredActivity(int value) { enteredActivity = value; return this; }
        public Builder setTimestamp(long value) { timestamp = value; return this; }
        public ActivityTransitionUpdate build() { return new ActivityTransitionUpdate(this); }
    }
}
