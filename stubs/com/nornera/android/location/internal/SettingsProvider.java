// Stand-in for a type of the bundled location SDK that is not in the tree: the store of the SDK's remote configuration; this app downloads none, so it holds no WifiState and callers use their defaults.
package com.nornera.android.location.internal;
public final class SettingsProvider
{
    public WifiState getWifiState() { return null; }

    public EnvironmentConfig getEnvironmentConfig() { return null; }
}
