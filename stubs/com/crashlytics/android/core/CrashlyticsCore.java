// Local stand-in for Crashlytics (com.crashlytics.android.core), not the vendor's code: nothing is reported.
package com.crashlytics.android.core;

import io.fabric.sdk.android.Kit;

public class CrashlyticsCore extends Kit {

    public static class Builder {
        public CrashlyticsCore build() {
            return new CrashlyticsCore();
        }
    }
}
