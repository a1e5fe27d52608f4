// Stand-in for a type of the bundled location SDK that is not in the tree: one activity transition to follow (activity type, 0 enter or 1 exit).
package com.nornera.android.location.internal;
public final class ActivityTransitionSpec
{
    private final int activityType;
    private final int transitionType;

    public ActivityTransitionSpec(int activityType, int transitionType)
    {
        this.activityType = activityType;
        this.transitionType = transitionType;
    }

    public int getActivityType() { return activityType; }

    public int getTransitionType() { return transitionType; }

    @Override
    public boolean equals(Object o)
    {
        return o instanceof ActivityTransitionSpec && ((ActivityTransitionSpec) o).activityType == activityType
                && ((ActivityTransitionSpec) o).transitionType == transitionType;
    }

    @Override
    public int hashCode() { return 31 * activityType + transitionType; }
}
