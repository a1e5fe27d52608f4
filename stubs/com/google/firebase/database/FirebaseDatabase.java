// Local stand-in for the Firebase Realtime Database client (not the vendor's code). There is no server:
// the whole database is one JSON tree of nested maps kept in memory and saved after every write to
// <app files dir>/firebase-database.json. Value listeners get the current data at once and again after
// each change under their location, posted on the main looper. Only the members the app calls exist.
package com.google.firebase.database;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.firebase.LocalApp;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class FirebaseDatabase {
    private static FirebaseDatabase instance;

    private final File file;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<Registration> registrations = new ArrayList<>();
    /** Immutable once built: writes copy the maps along the written path, so snapshots may share it. */
    private Object root;
    private boolean persistenceEnabled;

    private FirebaseDatabase(File file) {
        this.file = file;
        this.root = load(file);
    }

    /** One instance per app files dir (a new app, as in each test, starts from its own file). */
    public static synchronized FirebaseDatabase getInstance() {
        File f = storeFile();
        if (instance == null || (f != null && !f.equals(instance.file))) {
            instance = new FirebaseDatabase(f);
        }
        return instance;
    }

    public DatabaseReference getReference() {
        return new DatabaseReference(this, new ArrayList<String>());
    }

    public DatabaseReference getReference(String path) {
        return getReference().child(path);
    }

    /** Data is always kept on disk here; the flag is only remembered. */
    public void setPersistenceEnabled(boolean enabled) {
        persistenceEnabled = enabled;
    }

    // ---- engine, used by the other classes of this package ----

    synchronized Object read(List<String> path) {
        return childOf(root, path);
    }

    static Object childOf(Object node, List<String> path) {
        for (String key : path) {
            if (!(node instanceof Map)) return null;
            node = ((Map<?, ?>) node).get(key);
        }
        return node;
    }

    /** Applies every (path, tree value) pair as one change, saves, and tells the listeners. */
    synchronized void write(Map<List<String>, Object> changes) {
        Object newRoot = root;
        for (Map.Entry<List<String>, Object> e : changes.entrySet()) {
            newRoot = put(newRoot, e.getKey(), 0, e.getValue());
        }
        root = newRoot;
        save();
        for (Registration r : new ArrayList<>(registrations)) {
            Object value = r.query.evaluate(root);
            if (value == null ? r.last != null : !value.equals(r.last)) {
                r.last = value;
                deliver(r, value);
            }
        }
    }

    private static Object put(Object node, List<String> path, int i, Object value) {
        if (i == path.size()) return value;
        Map<String, Object> copy = new HashMap<>();
        if (node instanceof Map) {
            for (Map.Entry<?, ?> e : ((Map<?, ?>) node).entrySet()) copy.put((String) e.getKey(), e.getValue());
        }
        String key = path.get(i);
        Object child = put(copy.get(key), path, i + 1, value);
        if (child == null) copy.remove(key);
        else copy.put(key, child);
        return copy.isEmpty() ? null : copy;
    }

    synchronized void addListener(Query query, ValueEventListener listener, boolean single) {
        Registration r = new Registration(query, listener, single);
        r.last = query.evaluate(root);
        if (!single) registrations.add(r);
        deliver(r, r.last);
    }

    synchronized void removeListener(ValueEventListener listener) {
        for (Registration r : new ArrayList<>(registrations)) {
            if (r.listener == listener) registrations.remove(r);
        }
    }

    private void deliver(final Registration r, final Object value) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                r.listener.onDataChange(new DataSnapshot(r.query.getRef(), value, !r.query.isPlain()));
            }
        });
    }

    void post(Runnable runnable) {
        mainHandler.post(runnable);
    }

    private static final class Registration {
        final Query query;
        final ValueEventListener listener;
        final boolean single;
        Object last;

        Registration(Query query, ValueEventListener listener, boolean single) {
            this.query = query;
            this.listener = listener;
            this.single = single;
        }
    }

    // ---- storage of the tree ----

    /** The running application's files dir (FirebaseApp's, when no application runs). */
    private static File storeFile() {
        Context app = LocalApp.context();
        return app == null ? null : new File(app.getFilesDir(), "firebase-database.json");
    }

    private void save() {
        if (file == null) return;
        try {
            File tmp = new File(file.getPath() + ".tmp");
            FileOutputStream out = new FileOutputStream(tmp);
            try {
                String json = root instanceof Map ? new JSONObject((Map<?, ?>) root).toString() : "{}";
                out.write(json.getBytes(StandardCharsets.UTF_8));
            } finally {
                out.close();
            }
            if (!tmp.renameTo(file)) throw new IOException("rename failed");
        } catch (IOException e) {
            throw new DatabaseException("Could not save " + file, e);
        }
    }

    private static Object load(File file) {
        if (file == null || !file.exists()) return null;
        try {
            InputStream in = new FileInputStream(file);
            byte[] bytes;
            try {
                bytes = new byte[(int) file.length()];
                int n = 0;
                while (n < bytes.length) {
                    int r = in.read(bytes, n, bytes.length - n);
                    if (r < 0) break;
                    n += r;
                }
            } finally {
                in.close();
            }
            return fromJson(new JSONObject(new String(bytes, StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new DatabaseException("Could not read " + file, e);
        }
    }

    private static Object fromJson(Object json) throws org.json.JSONException {
        if (json instanceof JSONObject) {
            JSONObject o = (JSONObject) json;
            Map<String, Object> map = new HashMap<>();
            for (Iterator<String> it = o.keys(); it.hasNext(); ) {
                String k = it.next();
                Object v = fromJson(o.get(k));
                if (v != null) map.put(k, v);
            }
            return map.isEmpty() ? null : map;
        }
        if (json instanceof JSONArray || json == JSONObject.NULL) return null;
        return ValueConverter.toTree(json);
    }
}
