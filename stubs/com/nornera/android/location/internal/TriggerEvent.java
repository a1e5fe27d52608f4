// Stand-in for a type of the bundled location SDK that is not in the tree: what woke the SDK up (alarm, boot, geofence), when, and who scheduled it.
package com.nornera.android.location.internal;
public class TriggerEvent
{
    private final String reason;
    private final long timestamp;
    private final String origin;

    public TriggerEvent(String reason, long timestamp) { this(reason, timestamp, null); }

    public TriggerEvent(String reason, long timestamp, String origin)
    {
        this.reason = reason;
        this.timestamp = timestamp;
        this.origin = origin;
    }

    @Override
    public String toString() { return "TriggerEvent{" + reason + " at " + timestamp + ", origin=" + origin + '}'; }
}
