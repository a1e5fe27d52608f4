// Stand-in for a type of the bundled location SDK that is not in the tree: a new visit detector configuration.
package com.nornera.android.location.internal;
public class ConfigChangedEvent extends ConfigEvent
{
    private final VisitConfig config;

    public ConfigChangedEvent(VisitConfig config) { this.config = config; }

    public VisitConfig getConfig() { return config; }
}
