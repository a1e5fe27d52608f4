// Stand-in for a type of the bundled location SDK that is not in the tree: checks that the SDK got a context and hands it out.
package com.nornera.android.core;
import android.content.Context;

public final class Checks
{
    private Checks() {}

    public static void initialized(Context context)
    {
        if (context == null) throw new IllegalArgumentException("context is null");
        AppContext.set(context);
    }

    public static Context getContext()
    {
        Context context = AppContext.get();
        if (context == null) throw new IllegalStateException("SDK not initialized");
        return context;
    }
}
