// Stand-in for a type of the bundled location SDK that is not in the tree: the location settings of the stored configuration (null when none is stored).
package com.nornera.android.location.internal;
public final class ConfigProvider
{
    public LocationConfig getConfig()
    {
        WifiState state = ComponentFactory.getConfigStore().getWifiState();
        return state != null ? state.getLocationConfig() : null;
    }
}
