// Local stand-in for Firebase JobDispatcher (com.firebase.jobdispatcher), not the vendor's code: hands on to
// the platform JobScheduler, where a dispatcher job is a pending job whose extras carry its tag.
package com.firebase.jobdispatcher;

import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.Context;

public class GooglePlayDriver implements Driver {
    /** The extras key under which a job's tag is kept. */
    public static final String TAG_EXTRA = "com.firebase.jobdispatcher.TAG";
    private final Context context;

    public GooglePlayDriver(Context context) {
        this.context = context.getApplicationContext();
    }

    @Override
    public int cancel(String tag) {
        JobScheduler scheduler = (JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        if (scheduler == null) return FirebaseJobDispatcher.CANCEL_RESULT_NO_DRIVER_AVAILABLE;
        for (JobInfo job : scheduler.getAllPendingJobs()) {
            if (tag.equals(job.getExtras().getString(TAG_EXTRA))) scheduler.cancel(job.getId());
        }
        return FirebaseJobDispatcher.CANCEL_RESULT_SUCCESS;
    }
}
