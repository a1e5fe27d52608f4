// Stand-in for a type of the bundled location SDK that is not in the tree: registry of component plug-ins; this app registers none.
package com.nornera.android.core.util;
public final class PluginRegistry
{
    private PluginRegistry() {}

    public static Object get(Class<?> type) { return null; }
}
