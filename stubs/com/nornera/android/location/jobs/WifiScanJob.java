// Stand-in for a type of the bundled location SDK that is not in the tree: a job that starts a Wi-Fi scan in the background.
package com.nornera.android.location.jobs;
import android.app.job.JobInfo;
import android.app.job.JobParameters;
import android.app.job.JobScheduler;
import android.app.job.JobService;
import android.content.ComponentName;
import android.content.Context;
import android.net.wifi.WifiManager;

public class WifiScanJob extends JobService
{
    private static final int JOB_ID = 0x5ca9;

    public static void schedule(Context context)
    {
        JobScheduler scheduler = (JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        scheduler.schedule(new JobInfo.Builder(JOB_ID, new ComponentName(context, WifiScanJob.class))
                .setOverrideDeadline(0).build());
    }

    @Override
    public boolean onStartJob(JobParameters params)
    {
        WifiManager wifi = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        if (wifi != null) wifi.startScan();
        return false;
    }

    @Override
    public boolean onStopJob(JobParameters params) { return false; }
}
