// Local stand-in for Firebase JobDispatcher (com.firebase.jobdispatcher), not the vendor's code.
package com.firebase.jobdispatcher;

/** Where the dispatcher's jobs live. */
public interface Driver {
    /** Cancels the job with this tag; returns one of the FirebaseJobDispatcher.CANCEL_RESULT_ values. */
    int cancel(String tag);
}
