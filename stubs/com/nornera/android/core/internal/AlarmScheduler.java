// Stand-in for a type of the bundled location SDK that is not in the tree: schedules inexact AlarmManager alarms by id.
package com.nornera.android.core.internal;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.SystemClock;

public class AlarmScheduler
{
    private final Context context;
    /** Action and receiver of each scheduled id, so that cancel rebuilds the same PendingIntent. */
    private final SharedPreferences scheduled;

    public AlarmScheduler(Context context)
    {
        this.context = context;
        this.scheduled = context.getSharedPreferences("com.nornera.android.alarms", Context.MODE_PRIVATE);
    }

    /** The alarm fires between minInterval and maxInterval from now; a new schedule with the same id replaces it. */
    public void schedule(AlarmRegistration alarm)
    {
        scheduled.edit().putString(String.valueOf(alarm.id), alarm.action + '|' + alarm.receiver.getName()).apply();
        Intent intent = new Intent(alarm.action).setClassName(context, alarm.receiver.getName())
                .putExtra("alarm_name", alarm.name);
        PendingIntent pending = PendingIntent.getBroadcast(context, alarm.id, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        long start = SystemClock.elapsedRealtime() + alarm.minInterval;
        manager().setWindow(AlarmManager.ELAPSED_REALTIME_WAKEUP, start,
                Math.max(0, alarm.maxInterval - alarm.minInterval), pending);
    }

    public void cancel(int id)
    {
        String entry = scheduled.getString(String.valueOf(id), null);
        if (entry == null) return;
        scheduled.edit().remove(String.valueOf(id)).apply();
        String[] parts = entry.split("\\|", 2);
        PendingIntent pending = PendingIntent.getBroadcast(context, id, new Intent(parts[0]).setClassName(context, parts[1]),
                PendingIntent.FLAG_NO_CREATE | PendingIntent.FLAG_IMMUTABLE);
        if (pending != null) manager().cancel(pending);
    }

    private AlarmManager manager() { return (AlarmManager) context.getSystemService(Context.ALARM_SERVICE); }
}
