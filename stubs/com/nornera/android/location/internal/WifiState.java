// Stand-in for a type of the bundled location SDK that is not in the tree: the SDK's stored remote configuration, with its defaults.
package com.nornera.android.location.internal;
public final class WifiState
{
    public boolean isEnabled() { return true; }
    public ActivityConfig getActivityConfig() { return new ActivityConfig(); }
    public FilterParams getFilterParams() { return new FilterParams(); }
    public LocationConfig getLocationConfig() { return new LocationConfig(); }
    public VisitConfig getVisitConfig() { return new VisitConfig(); }
    public VisitsConfig getVisitsConfig() { return new VisitsConfig(); }

    public static final class ActivityConfig
    {
        public int getMinConfidence() { return 75; }
    }
}
