// Local stand-in for Crashlytics Answers (com.crashlytics.android.answers), not the vendor's code.
package com.crashlytics.android.answers;

public class ShareEvent {
    @Override
    public String toString() {
        return "share";
    }
}
