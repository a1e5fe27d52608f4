/*
 * Schedules and tracks the alarms that wake location work: alarm 5 follows visit activity, and
 * alarm 6 is a fixed recovery alarm. Visit events in states 1 or 3 reschedule alarm 5 with a delay
 * that grows with the number of recent alarms. States 2 or 4 clear that history and reschedule
 * alarm 5 from the interval predictor. Fired alarm actions arrive as ActionEvents, record their
 * time in a queue persisted through VisitPreferences, and are reported on the bus as
 * TriggerEvents. Listeners are registered in onCreate, where the stored queue is also loaded, and
 * removed in onDestroy.
 */
package com.nornera.android.location.internal;

import android.content.Context;
import android.content.Intent;

import com.nornera.android.core.AppContext;
import com.nornera.android.core.internal.AlarmRegistration;
import com.nornera.android.core.internal.AlarmScheduler;
import com.nornera.android.core.internal.Clock;
import com.nornera.android.core.log.Logger;
import com.nornera.android.location.ActionEvent;
import com.nornera.android.location.ComponentListener;
import com.nornera.android.location.EventListener;
import com.nornera.android.location.LocationComponent;
import com.nornera.android.location.LocationReceiver;
import com.nornera.android.location.geofencing.AlarmNames;

import java.util.PriorityQueue;
import java.util.Queue;
import java.util.concurrent.TimeUnit;

public class LocationAlarmScheduler extends LocationComponent
{

    private final static String TAG = Logger.tag(LocationAlarmScheduler.class);

    static final long halfHourInterval = TimeUnit.MINUTES.toMillis(30);
    static final long dayInterval = TimeUnit.HOURS.toMillis(24);
    static final long fourHourInterval = TimeUnit.HOURS.toMillis(4);

    VisitsConfig config;
    IntervalPredictor intervalPredictor;
    VisitPreferences preferences;
    Queue<Long> recentAlarmTimes;
    private EventListener<ActionEvent> actionListener;
    private EventListener<VisitEvent> visitListener;
    EventListener<ConfigUpdate> configListener;
    private Clock clock;
    private AlarmScheduler alarmScheduler;

    public LocationAlarmScheduler(
            Context context,
            ComponentListener listener)
    {
        super(listener);
        AppContext.init(context);
        config = loadConfig();
        preferences = new VisitPreferences(AppContext.get());
        intervalPredictor = new IntervalPredictor(config.getMeaningfulTimeConfig());

        actionListener = new EventListener<ActionEvent>(this)
        {
            @Override
            public void onEvent(ActionEvent event)
            {
                onAlarmAction(event.getAction());
            }
        };
        visitListener = new EventListener<VisitEvent>(this)
        {
            @Override
            public void onEvent(VisitEvent visit)
            {
                onAlarmTriggered(visit.getState());
            }
        };
        configListener = new EventListener<ConfigUpdate>(this)
        {
            @Override
            public void onEvent(ConfigUpdate event)
            {
                updateConfig(((VisitsConfigUpdate) event).getConfig());
            }
        };
        clock = ComponentFactory.getClock();
        alarmScheduler = ComponentFactory.getAlarmScheduler();
        // PriorityQueue rejects an initial capacity below 1, so the configured alarm history size
        // must be at least 1. This queue is replaced by the stored one in onCreate.
        recentAlarmTimes = new PriorityQueue<>(config.getAlarmHistorySize());
    }

    private VisitsConfig loadConfig()
    {
        VisitsConfig config = new VisitsConfig();
        WifiState wifiState = ComponentFactory.getConfigStore().getWifiState();
        if (wifiState != null)
        {
            config = wifiState.getVisitsConfig();
        }
        return config;
    }

    @Override
    public void onCreate()
    {
        super.onCreate();
        bus.register(VisitsConfigUpdate.class, configListener);
        bus.register(ActionEvent.class, actionListener);
        bus.register(VisitEvent.class, visitListener);
        // Restores the persisted alarm history so the backoff count survives process restarts.
        recentAlarmTimes = preferences.getAlarmQueue();
    }

    /**
     * Subscribes to config updates, then schedules recovery alarm 6 with equal minimum and maximum
     * intervals: 4 hours when the sensor and activity tracking are both enabled, otherwise 24
     * hours.
     */
    @Override
    public void onEnable()
    {
        bus.post(new ConfigSubscription(1, configListener));
        if (isSensorEnabled() && isActivityTrackingEnabled())
        {
            scheduleAlarm("com.nornera.android.TZFJN0TP8SSVZ739B3I5", fourHourInterval, fourHourInterval, 6);
        }
        else
        {
            scheduleAlarm("com.nornera.android.TZFJN0TP8SSVZ739B3I5", dayInterval, dayInterval, 6);
        }
    }

    @Override
    public void onDestroy()
    {
        bus.unregister(ActionEvent.class, actionListener);
        bus.unregister(VisitEvent.class, visitListener);
        bus.unregister(VisitsConfigUpdate.class, configListener);
        release();
    }

    /**
     * Cancels both alarms and forgets the stored origin, so the next alarm 5 trigger reports none
     * until a new one is set.
     */
    @Override
    public void onDisable()
    {
        alarmScheduler.cancel(5);
        alarmScheduler.cancel(6);
        preferences.clearLastAlarmOrigin();
    }

    /**
     * Runs on every visit event and after config changes. States 1 and 3 schedule alarm 5 between
     * half an hour and the backoff delay, tagged "predictor". States 2 and 4 restart from the
     * meaningful-time interval, and any other state leaves alarms untouched.
     */
    private void onAlarmTriggered(int currentState)
    {
        switch (currentState)
        {
            case 1:
            case 3:
                preferences.setLastAlarmOrigin("predictor");
                scheduleAlarm("com.nornera.android.YX7U1M9MF8KLAKRJMY7A", halfHourInterval, computeNextDelay(), 5);
                break;

            case 2:
            case 4:
                resetAlarmTimes();
                break;

            default:
                break;
        }
    }

    private void scheduleRecoveryAlarm()
    {
        recentAlarmTimes = new PriorityQueue<>(config.getAlarmHistorySize());
        preferences.clearAlarmQueue();
        scheduleAlarm("com.nornera.android.TZFJN0TP8SSVZ739B3I5", fourHourInterval, fourHourInterval, 6);
    }

    private boolean isSensorEnabled()
    {
        WifiState wifiState = ComponentFactory.getConfigStore().getWifiState();
        return wifiState != null && wifiState.isEnabled() && ComponentFactory.getLocationSettings().isEnabled();
    }

    boolean isActivityTrackingEnabled()
    {
        return ActivityTracking.isEnabled(AppContext.get());
    }

    private boolean isExpired(long timestamp)
    {
        return timestamp < System.currentTimeMillis() - config.getMaxAlarmInterval();
    }

    private void resetAlarmTimes()
    {
        recentAlarmTimes = new PriorityQueue<>(config.getAlarmHistorySize());
        alarmScheduler.cancel(5);
        preferences.clearAlarmQueue();
        long initialInterval = computeMeaningfulInterval();
        // The origin is "predictor" only when the clamped interval equals the maximum. For
        // example, with min 1 h and max 8 h, a prediction of 10 h clamps to 8 h and gives
        // "predictor", while 3 h gives "meaningful_time".
        String origin = initialInterval == config.getMaxAlarmInterval() ? "predictor" : "meaningful_time";
        preferences.setLastAlarmOrigin(origin);
        scheduleAlarm("com.nornera.android.YX7U1M9MF8KLAKRJMY7A", halfHourInterval, initialInterval, 5);
    }

    private long computeMeaningfulInterval()
    {
        long interval = intervalPredictor.predictInterval();
        return Math.min(config.getMaxAlarmInterval(), Math.max(config.getMinAlarmInterval(), interval));
    }

    /**
     * Below the linear threshold the delay grows linearly, or stays at the minimum in backoff mode
     * 0. From the threshold up to the history size it doubles per alarm, and once the history is
     * full it waits for the oldest entry to age out.
     */
    private long computeNextDelay()
    {
        long delay;
        int alarmCount = recentAlarmTimes.size();
        if (alarmCount >= config.getAlarmHistorySize())
        {
            // With the PriorityQueue built here, peek returns the smallest, that is earliest,
            // timestamp; the delay is the time left until it is one maximum interval old, and can
            // be negative.
            long lastTimestamp = recentAlarmTimes.peek();
            delay = lastTimestamp + config.getMaxAlarmInterval() - System.currentTimeMillis();
        }
        else
        {
            int linearThreshold = config.getLinearAlarmThreshold();
            if (alarmCount < linearThreshold)
            {
                delay = computeBackoff(alarmCount);
            }
            else
            {
                delay = computeExponentialDelay(alarmCount, linearThreshold);
            }
        }

        // Math.max is applied last, so a negative full-history delay becomes the minimum interval,
        // and if min exceeded max the minimum would win.
        return Math.max(Math.min(config.getMaxAlarmInterval(), delay), config.getMinAlarmInterval());
    }

    /**
     * A count of zero is treated as 1 so the first delay is never zero. Example: with min 15 min
     * and mode other than 0, 2 recent alarms give 30 min.
     */
    private long computeBackoff(int alarmCount)
    {
        alarmCount = alarmCount <= 0 ? 1 : alarmCount;
        return config.getAlarmBackoffMode() == 0 ? config.getMinAlarmInterval() : alarmCount * config.getMinAlarmInterval();
    }

    /**
     * Example: min 10 min, threshold 3 and 5 recent alarms give 10 × 2^(5 − 3 + 1) = 80 min before
     * the caller clamps it to the maximum.
     */
    private long computeExponentialDelay(int alarmCount, int base)
    {
        return config.getMinAlarmInterval() * (long) Math.pow(2, (alarmCount - base + 1));
    }

    private void recordAlarm(long timestamp)
    {
        pruneOldAlarms();
        recentAlarmTimes.add(timestamp);
        preferences.setAlarmQueue(recentAlarmTimes);
    }

    /**
     * Polls from the head while it is older than now minus the maximum interval; with the queue
     * ordered by time, it stops at the first entry still inside the window.
     */
    private void pruneOldAlarms()
    {
        for (; !recentAlarmTimes.isEmpty() && isExpired(recentAlarmTimes.peek()); recentAlarmTimes.poll())
        {
        }
    }

    /**
     * The trigger timestamp comes from the injected clock, while recorded alarm times use the
     * system clock, matching isExpired. Boot completion and the recovery action both reset the
     * history and reschedule alarm 6 at 4 hours. Unmatched actions are dropped without posting
     * anything.
     */
    private void onAlarmAction(String action)
    {
        if (action != null)
        {
            String reason;
            String origin = null;
            long timestamp = clock.now();
            switch (action)
            {
                case "com.nornera.android.YX7U1M9MF8KLAKRJMY7A":
                    reason = "alarm";
                    origin = preferences.getLastAlarmOrigin();
                    // Only alarm 5's action is recorded, so only those firings count toward the
                    // backoff history.
                    recordAlarm(System.currentTimeMillis());
                    break;

                case Intent.ACTION_BOOT_COMPLETED:
                    scheduleRecoveryAlarm();
                    reason = "boot_completed";
                    break;

                case "com.nornera.android.TZFJN0TP8SSVZ739B3I5":
                    reason = "recovery_alarm";
                    scheduleRecoveryAlarm();
                    break;

                default:
                    reason = "unknown";
            }

            if (!reason.equals("unknown"))
            {
                bus.post(new TriggerEvent(reason, timestamp, origin));
            }
        }
    }

    /**
     * Ignores equal configs; otherwise rebuilds the predictor from the new config and replays the
     * last stored visit state so alarm 5 is rescheduled under the new limits.
     */
    private void updateConfig(VisitsConfig config)
    {
        if (!this.config.equals(config))
        {
            this.config = config;
            intervalPredictor = new IntervalPredictor(config.getMeaningfulTimeConfig());
            onAlarmTriggered(preferences.getLastState());
        }
    }

    private void scheduleAlarm(String receiverAction, long minInterval, long maxInterval, int id)
    {
        AlarmRegistration alarmRegistration = new AlarmRegistration.Builder()
                .setId(id)
                .setAction(receiverAction)
                .setName(AlarmNames.forAction(receiverAction))
                .setMinInterval(minInterval)
                .setMaxInterval(maxInterval)
                .setReceiver(LocationReceiver.class)
                .build();

        alarmScheduler.schedule(alarmRegistration);
    }
}
