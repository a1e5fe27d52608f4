// Local stand-in support, not the vendor's code: finds the application whose files dir the
// Firebase stand-ins (database, auth, storage) keep their data in.
package com.google.firebase;

import android.content.Context;

public final class LocalApp {
    private LocalApp() {
    }

    /** The running application; FirebaseApp's context when none runs; null when neither is there. */
    public static Context context() {
        try {
            Context app = (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
            if (app != null) return app;
        } catch (ReflectiveOperationException | RuntimeException noThread) {
            // fall through to FirebaseApp
        }
        try {
            return FirebaseApp.getInstance().getApplicationContext();
        } catch (IllegalStateException notInitialized) {
            return null;
        }
    }
}
