// Stand-in for a type of the bundled location SDK that is not in the tree: schedules inexact AlarmManager alarms by id.
package com.nornera.android.core.internal;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;

public class AlarmScheduler
{
    private final Context context;

    public AlarmScheduler(Context context) { this.context = context; }

    /** The alarm fires between minInterval and maxInterval from now; a new schedule with the same id replaces it. */
    public void schedule(AlarmRegistration alarm)
    {
        Intent intent = new Intent(alarm.action).setClass(context, alarm.receiver).putExtra("alarm_name", alarm.name);
        PendingIntent pending = PendingIntent.getBroadcast(context, alarm.id, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        long start = SystemClock.elapsedRealtime() + alarm.minInterval;
        manager().setWindow(AlarmManager.ELAPSED_REALTIME_WAKEUP, start,
                Math.max(0, alarm.maxInterval - alarm.minInterval), pending);
    }

    public void cancel(int id)
    {
        PendingIntent pending = PendingIntent.getBroadcast(context, id, new Intent(),
                PendingIntent.FLAG_NO_CREATE | PendingIntent.FLAG_IMMUTABLE);
        if (pending != null) manager().cancel(pending);
    }

    private AlarmManager manager() { return (AlarmManager) context.getSystemService(Context.ALARM_SERVICE); }
}
