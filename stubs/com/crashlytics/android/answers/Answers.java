// Local stand-in for Crashlytics Answers (com.crashlytics.android.answers), not the vendor's code: events go to
// android.util.Log only.
package com.crashlytics.android.answers;

import android.util.Log;

import io.fabric.sdk.android.Kit;

public class Answers extends Kit {
    private static final Answers INSTANCE = new Answers();

    public static Answers getInstance() {
        return INSTANCE;
    }

    public void logCustom(CustomEvent event) {
        Log.i("Answers", "custom " + event);
    }

    public void logShare(ShareEvent event) {
        Log.i("Answers", "share " + event);
    }
}
