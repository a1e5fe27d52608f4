// Stand-in for a type of the bundled location SDK that is not in the tree: readable alarm names.
package com.nornera.android.location.geofencing;
public final class AlarmNames
{
    private AlarmNames() {}

    /** The alarm is named after the last segment of its action. */
    public static String forAction(String action)
    {
        return action.substring(action.lastIndexOf('.') + 1);
    }
}
