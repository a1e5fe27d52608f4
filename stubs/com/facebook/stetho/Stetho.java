// Local stand-in for Stetho (com.facebook.stetho), not the vendor's code: the debug bridge is not provided, so
// initialising does nothing.
package com.facebook.stetho;

import android.content.Context;

public final class Stetho {
    private Stetho() {
    }

    public static void initializeWithDefaults(Context context) {
    }
}
