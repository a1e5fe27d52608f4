// Local stand-in for the Fabric SDK (io.fabric.sdk.android), not the vendor's code: nothing is sent anywhere.
package io.fabric.sdk.android;

import android.content.Context;
import android.util.Log;

public class Fabric {
    private static Fabric singleton;

    public static synchronized Fabric with(Context context, Kit... kits) {
        if (singleton == null) {
            singleton = new Fabric();
            for (Kit kit : kits) {
                kit.onStart(context.getApplicationContext());
            }
            Log.i("Fabric", "started with " + kits.length + " kit(s)");
        }
        return singleton;
    }
}
