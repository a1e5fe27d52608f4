// Stand-in for a type of the bundled location SDK that is not in the tree: registry of replacement component factories; this app registers none.
package com.nornera.android.core.util;
public final class FactoryRegistry
{
    private FactoryRegistry() {}

    public static Object get(Class<?> type) { return null; }
}
