// Stand-in for a type of the bundled location SDK that is not in the tree: holds the application context the SDK works with.
package com.nornera.android.core;
import android.content.Context;

public final class AppContext
{
    private static Context context;

    private AppContext() {}

    public static void init(Context value) { set(value); }

    public static void set(Context value)
    {
        Context app = value.getApplicationContext();
        context = app != null ? app : value;
    }

    public static Context get() { return context; }
}
