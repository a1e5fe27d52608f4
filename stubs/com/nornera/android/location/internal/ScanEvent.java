// Stand-in for a type of the bundled location SDK that is not in the tree: an activity sample.
package com.nornera.android.location.internal;
import com.nornera.android.location.LocationEvent;

public class ScanEvent implements LocationEvent
{
    private final ActivitySample sample;

    public ScanEvent(ActivitySample sample) { this.sample = sample; }

    public ActivitySample getSample() { return sample; }

    public ActivitySample getActivitySample() { return sample; }
}
