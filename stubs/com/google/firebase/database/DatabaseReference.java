// Local stand-in for the Firebase Realtime Database client (not the vendor's code): see FirebaseDatabase.
// Writes are applied to the local tree at once; the returned Tasks are already complete.
package com.google.firebase.database;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class DatabaseReference extends Query {

    public interface CompletionListener {
        void onComplete(DatabaseError error, DatabaseReference ref);
    }

    DatabaseReference(FirebaseDatabase db, List<String> path) {
        super(db, path);
    }

    /** A slash-separated path is several levels at once. */
    public DatabaseReference child(String pathString) {
        return new DatabaseReference(db, append(path, pathString));
    }

    /** The last part of the path; null at the root. */
    public String getKey() {
        return path.isEmpty() ? null : path.get(path.size() - 1);
    }

    /** Replaces the whole location; null or an empty map removes it. */
    public Task<Void> setValue(Object value) {
        db.write(Collections.singletonMap(path, ValueConverter.toTree(value)));
        return Tasks.forResult(null);
    }

    public Task<Void> removeValue() {
        return setValue(null);
    }

    /** Sets each listed child (a key may be a slash-separated path) and leaves the others as they are. */
    public Task<Void> updateChildren(Map<String, Object> update) {
        Map<List<String>, Object> changes = new LinkedHashMap<>();
        for (Map.Entry<String, Object> e : update.entrySet()) {
            changes.put(append(path, e.getKey()), ValueConverter.toTree(e.getValue()));
        }
        db.write(changes);
        return Tasks.forResult(null);
    }

    public void updateChildren(Map<String, Object> update, final CompletionListener listener) {
        updateChildren(update);
        if (listener != null) {
            db.post(new Runnable() {
                @Override
                public void run() {
                    listener.onComplete(null, DatabaseReference.this);
                }
            });
        }
    }

    private static List<String> append(List<String> base, String pathString) {
        List<String> result = new ArrayList<>(base);
        for (String part : pathString.split("/")) {
            if (!part.isEmpty()) result.add(part);
        }
        return result;
    }
}
