// Local stand-in for the Fabric SDK (io.fabric.sdk.android), not the vendor's code: nothing is sent anywhere.
package io.fabric.sdk.android;

/** A component started by {@link Fabric#with}. */
public abstract class Kit {
    protected void onStart(android.content.Context context) {
    }
}
