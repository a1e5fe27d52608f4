// Stand-in for a type of the bundled location SDK that is not in the tree: a new visit alarm and geofence configuration.
package com.nornera.android.location.internal;
public class VisitsConfigUpdate extends ConfigUpdate
{
    private final VisitsConfig config;

    public VisitsConfigUpdate(VisitsConfig config) { this.config = config; }

    public VisitsConfig getConfig() { return config; }
}
