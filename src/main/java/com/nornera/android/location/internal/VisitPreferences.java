/*
 * Persists visit detection state in one named preference set: ints, flags, a visit id, an alarm
 * queue, pending events and fingerprints stored as JSON strings. Every getter reads the
 * preferences anew and every setter commits at once. Fingerprints and cache entries pass through
 * their serializers; items that fail to convert are skipped, and a single stored fingerprint that
 * no longer parses is removed when read.
 */
package com.nornera.android.location.internal;

import android.content.Context;

import com.nornera.android.core.Checks;
import com.nornera.android.core.internal.JsonMappingException;
import com.nornera.android.core.internal.JsonSerializable;
import com.nornera.android.core.internal.PreferencesManager;
import com.nornera.android.core.log.LogTags;
import com.nornera.android.core.log.Logger;

import java.util.ArrayDeque;
import java.util.Collection;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.PriorityQueue;
import java.util.Queue;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class VisitPreferences {

    private static final String TAG = LogTags.tagFor(VisitPreferences.class);

    private Logger logger;

    /**
     * The context is only checked here; preferences are later fetched through Checks.getContext().
     */
    public VisitPreferences(Context context) {
        Checks.initialized(context);
        logger = ComponentFactory.getLogger();
    }

// Read operations

    public int getEnvironmentState() {
        PreferencesManager.Preferences preferences = getPreferences();
        // Gives 0 when no environment state is stored.
        return preferences.get(Keys.ENVIRONMENT_STATE, 0);
    }

    /**
     * Only stored values 1 and 2 are returned as they are; a missing key or any other value, such
     * as 4, gives 3.
     */
    public int getLastState() {
        PreferencesManager.Preferences preferences = getPreferences();
        if (preferences.contains(Keys.LAST_STATE)) {
            int result = preferences.getInt(Keys.LAST_STATE);
            switch (result) {
                case 1:
                    return 1;
                case 2:
                    return 2;
                default:
                    break;
            }
        }
        return 3;
    }

    public boolean isLastVisitExit() {
        return getPreferences().getBoolean(Keys.LAST_VISIT_EXITED);
    }

    public float getLastRadiusSize() {
        // Gives -1 when no radius is stored.
        return getPreferences().get(Keys.LAST_RADIUS_SIZE, -1f);
    }

    /**
     * Alarms are stored as strings and rebuilt into a PriorityQueue, so stored "30", "10" poll as
     * 10 then 30; a non-numeric entry throws NumberFormatException out of this method.
     */
    public Queue<Long> getAlarmQueue() {
        Queue<Long> result = new PriorityQueue<>();
        Queue<String> alarms = getPreferences().get(Keys.ALARM_QUEUE, new LinkedList<String>());
        for (String alarm : alarms) {
            result.add(Long.parseLong(alarm));
        }
        return result;
    }

    public String getLastAlarmOrigin() {
        return getPreferences().get(
                Keys.LAST_ALARM_ORIGIN,
                "unknown"
        );
    }

    public Set<String> getPendingVisitEvents() {
        return getPreferences().get(Keys.PENDING_VISIT_EVENTS, new HashSet<String>());
    }

    public long getLastEventTimestamp() {
        return getPreferences().get(Keys.LAST_EVENT_TIMESTAMP, 0L);
    }

    public String getLastVisitId() {
        // Gives null when no visit id is stored.
        return getPreferences().get(Keys.LAST_VISIT_ID, (String) null);
    }

    public Queue<Fingerprint> getEnvironmentFingerprints() {
        return readFingerprintQueue(Keys.ENVIRONMENT_FINGERPRINTS);
    }

    /**
     * Entries that are not valid JSON, fail to map or deserialize to null are dropped silently;
     * the rest keep their stored order.
     */
    public Queue<FingerprintCacheEntry> getFingerprintCacheEntries() {
        Queue<FingerprintCacheEntry> result = new ArrayDeque<>();
        Collection<String> jsons = getPreferences().get(Keys.FINGERPRINT_CACHE_ENTRIES, new ArrayDeque<String>());
        for (String json : jsons) {
            try {
                JSONObject jsonObject = new JSONObject(json);
                FingerprintCacheEntry entry = new FingerprintCacheEntrySerializer(jsonObject).deserialize();
                if (entry != null) {
                    result.add(entry);
                }
            } catch (JsonMappingException | JSONException e) {}
        }
        return result;
    }

    public Fingerprint getNoisyFingerprint() {
        return loadFingerprint(Keys.NOISY_FINGERPRINT);
    }

    public Fingerprint getLastFingerprint() {
        return loadFingerprint(Keys.LAST_FINGERPRINT);
    }

    public Fingerprint getLastVisitFingerprint() {
        return loadFingerprint(Keys.LAST_VISIT_FINGERPRINT);
    }

// Write operations

    public void setFingerprintCacheEntries(Queue<FingerprintCacheEntry> entries) {
        Queue<String> data = new ArrayDeque<>();
        for (FingerprintCacheEntry entry : entries) {
            JsonSerializable serializer = new FingerprintCacheEntrySerializer(entry);
            try {
                String json = serializer.parseToJSON().toString();
                data.add(json);
            } catch (JsonMappingException e) {}
        }

        getPreferences().put(Keys.FINGERPRINT_CACHE_ENTRIES, data)
                .remove(Keys.FINGERPRINT_CACHE).commit();
    }

    public void setLastVisitExit(boolean value) {
        getPreferences().put(Keys.LAST_VISIT_EXITED, value).commit();
    }

    /**
     * Stored in the queue's iteration order, which for a PriorityQueue is not sorted;
     * getAlarmQueue restores priority order on read.
     */
    public void setAlarmQueue(Queue<Long> alarmQueue) {
        Queue<String> data = new LinkedList<>();
        for (Long alarm : alarmQueue) {
            data.add(String.valueOf(alarm));
        }
        getPreferences().put(Keys.ALARM_QUEUE, data).commit();
    }

    public void setLastAlarmOrigin(String origin) {
        getPreferences().put(Keys.LAST_ALARM_ORIGIN, origin).commit();
    }

    public void clearLastAlarmOrigin() {
        getPreferences().remove(Keys.LAST_ALARM_ORIGIN).commit();
    }

    public void setLastRadiusSize(float radiusSize) {
        getPreferences().put(Keys.LAST_RADIUS_SIZE, radiusSize).commit();
    }

    public void setPendingVisitEvents(Set<String> data) {
        getPreferences().put(Keys.PENDING_VISIT_EVENTS, data).commit();
    }

    public void clearAlarmQueue() {
        getPreferences().remove(Keys.ALARM_QUEUE).commit();
    }

    public void setLastEventTimestamp(long timestamp) {
        getPreferences().put(Keys.LAST_EVENT_TIMESTAMP, timestamp).commit();
    }

    public void clearPendingVisitEvents() {
        getPreferences().remove(Keys.PENDING_VISIT_EVENTS).commit();
    }

    public void setEnvironmentFingerprints(Queue<Fingerprint> fingerprints) {
        saveFingerprints(fingerprints, Keys.ENVIRONMENT_FINGERPRINTS);
    }

    public void setLastVisitFingerprint(Fingerprint fingerprint) {
        saveFingerprint(fingerprint, Keys.LAST_VISIT_FINGERPRINT);
    }

    public void setLastState(int state) {
        getPreferences().put(Keys.LAST_STATE, state).commit();
    }

    public void setLastVisitId(String visitId) {
        getPreferences().put(Keys.LAST_VISIT_ID, visitId).commit();
    }

    public void setEnvironmentState(int state) {
        getPreferences().put(Keys.ENVIRONMENT_STATE, state).commit();
    }

    public void setNoisyFingerprint(Fingerprint fingerprint) {
        saveFingerprint(fingerprint, Keys.NOISY_FINGERPRINT);
    }

    public void setLastFingerprint(Fingerprint fingerprint) {
        saveFingerprint(fingerprint, Keys.LAST_FINGERPRINT);
    }

    /*
    * Helpers
    * */

    private Queue<Fingerprint> readFingerprintQueue(String key) {
        // Items that do not parse are skipped, so the result may hold fewer fingerprints than were
        // stored.
        Queue<String> data = getPreferences().get(key, new ArrayDeque<String>());
        Queue<Fingerprint> result = new ArrayDeque<>();
        for (String item : data) {
            Fingerprint fingerprint = parseFingerprint(item);
            if (fingerprint != null) {
                result.add(fingerprint);
            }
        }
        return result;
    }

    /**
     * Gives null when the key is absent or its value does not parse.
     */
    private Fingerprint loadFingerprint(String key) {
        PreferencesManager.Preferences preferences = getPreferences();
        if (preferences.contains(key)) {
            String json = preferences.getString(key);
            Fingerprint result = parseFingerprint(json);
            if (result == null) {
                // Stored value can no longer be parsed, so drop it
                preferences.remove(key).commit();
            }
            return result;
        }
        return null;
    }

    /**
     * A null fingerprint or a failed serialization removes the key, so setLastFingerprint(null)
     * clears the stored value.
     */
    private void saveFingerprint(Fingerprint fingerprint, String key) {
        String json = fingerprintToJson(fingerprint);
        PreferencesManager.Preferences preferences = getPreferences();
        if (json != null) {
            preferences.put(key, json).commit();
        } else {
            preferences.remove(key).commit();
        }
    }

    /**
     * Fingerprints that fail to serialize are left out; an empty queue is still written as an
     * empty collection.
     */
    private void saveFingerprints(Queue<Fingerprint> fingerprints, String key) {
        Queue<String> result = new ArrayDeque<>();
        for (Fingerprint entry : fingerprints) {
            String temp = fingerprintToJson(entry);
            if (temp != null) {
                result.add(temp);
            }
        }
        getPreferences().put(key, result).commit();
    }

    /**
     * Gives null for a null fingerprint or when mapping fails.
     */
    private String fingerprintToJson(Fingerprint fingerprint) {
        if (fingerprint == null) {
            return null;
        }
        JsonSerializable serializer = new FingerprintSerializer(fingerprint);
        String json = null;
        try {
            json = serializer.parseToJSON().toString();
        } catch (JsonMappingException e) {}
        return json;
    }

    /**
     * Gives null for null input, malformed JSON or a mapping failure.
     */
    private Fingerprint parseFingerprint(String json) {
        if (json == null) {
            return null;
        }
        Fingerprint result = null;
        try {
            result = (new FingerprintSerializer(new JSONObject(json))).deserialize();
        } catch (JsonMappingException | JSONException e) {}
        return result;
    }


    /**
     * On IllegalArgumentException the error is logged and the same lookup is tried once more; a
     * second failure propagates to the caller.
     */
    private PreferencesManager.Preferences getPreferences() {
        try {
            return PreferencesManager.getInstance(Checks.getContext())
                    .getPreferences("com.nornera.android.location.visits.preferences");
        } catch (IllegalArgumentException e) {
            logger.log(TAG, e, LogLevel.ERROR, false);
            return PreferencesManager.getInstance(Checks.getContext())
                    .getPreferences("com.nornera.android.location.visits.preferences");
        }
    }

    /**
     * Keys in the single preference set; FINGERPRINT_CACHE is only ever removed, by
     * setFingerprintCacheEntries.
     */
    private class Keys {
        private static final String FINGERPRINT_CACHE_ENTRIES = "fingerprint_cache_entries";
        private static final String FINGERPRINT_CACHE = "fingerprints_cache";
        private static final String LAST_VISIT_ID = "last_visit_id";
        private static final String PENDING_VISIT_EVENTS = "pending_visit_events";
        private static final String LAST_VISIT_FINGERPRINT = "last_visit_fingerprint";
        private static final String LAST_VISIT_EXITED = "last_visit_exit";
        private static final String LAST_EVENT_TIMESTAMP = "last_event_timestamp";
        private static final String ENVIRONMENT_STATE = "environment_state";
        private static final String ENVIRONMENT_FINGERPRINTS = "environment_fps";
        private static final String NOISY_FINGERPRINT = "noisy_fp";
        private static final String LAST_FINGERPRINT = "last_fingerprint";
        private static final String LAST_ALARM_ORIGIN = "last_alarm_origin";
        private static final String LAST_RADIUS_SIZE = "last_radius_size";
        private static final String ALARM_QUEUE = "alarm_queue";
        private static final String LAST_STATE = "last_state";
    }
}
