// Local stand-in for the Firebase Realtime Database client (not the vendor's code): see FirebaseDatabase.
// A query orders the children of its location (by a child's value, then by key; or by key alone),
// keeps those between the start and end values (both inclusive) and then the first or last n.
package com.google.firebase.database;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Query {
    private static final Object UNSET = new Object();

    final FirebaseDatabase db;
    final List<String> path;
    private final String orderChild;   // null: by key
    private final boolean ordered;
    private final Object start;
    private final Object end;
    private final int limit;           // 0: none; > 0 first n; < 0 last n

    Query(FirebaseDatabase db, List<String> path) {
        this(db, path, null, false, UNSET, UNSET, 0);
    }

    private Query(FirebaseDatabase db, List<String> path, String orderChild, boolean ordered,
                  Object start, Object end, int limit) {
        this.db = db;
        this.path = path;
        this.orderChild = orderChild;
        this.ordered = ordered;
        this.start = start;
        this.end = end;
        this.limit = limit;
    }

    public Query orderByChild(String child) {
        return new Query(db, path, child, true, start, end, limit);
    }

    public Query equalTo(String value) {
        return new Query(db, path, orderChild, ordered, value, value, limit);
    }

    public Query equalTo(double value) {
        return new Query(db, path, orderChild, ordered, value, value, limit);
    }

    public Query startAt(String value) {
        return new Query(db, path, orderChild, ordered, value, end, limit);
    }

    public Query endAt(String value) {
        return new Query(db, path, orderChild, ordered, start, value, limit);
    }

    public Query limitToFirst(int n) {
        // Here a limit of 0 or less removes the limit and each call replaces the one before. The
        // real client throws for a limit that is not positive and for a second limit call.
        return new Query(db, path, orderChild, ordered, start, end, n);
    }

    public Query limitToLast(int n) {
        // Here limitToLast(0) removes the limit and a negative n becomes "first n". The real
        // client throws for both.
        return new Query(db, path, orderChild, ordered, start, end, -n);
    }

    public ValueEventListener addValueEventListener(ValueEventListener listener) {
        // onCancelled is never called here. The real client calls it when the server refuses the
        // read.
        db.addListener(this, listener, false);
        return listener;
    }

    public void addListenerForSingleValueEvent(ValueEventListener listener) {
        db.addListener(this, listener, true);
    }

    public void removeEventListener(ValueEventListener listener) {
        // Here the listener is dropped from every query in the database that it was added to. The
        // real client removes it only from this query's location.
        db.removeListener(listener);
    }

    /** Every location is always held locally, so there is nothing to keep in sync. */
    public void keepSynced(boolean keepSynced) {
    }

    public DatabaseReference getRef() {
        return new DatabaseReference(db, path);
    }

    boolean isPlain() {
        return !ordered && start == UNSET && end == UNSET && limit == 0;
    }

    /** The data this query currently sees: the location's value, or its matching children in order. */
    Object evaluate(Object root) {
        Object node = FirebaseDatabase.childOf(root, path);
        if (isPlain()) return node;
        if (!(node instanceof Map)) return null;
        List<Map.Entry<String, Object>> entries = new ArrayList<>();
        for (Map.Entry<?, ?> e : ((Map<?, ?>) node).entrySet()) {
            @SuppressWarnings("unchecked") Map.Entry<String, Object> entry = (Map.Entry<String, Object>) e;
            entries.add(entry);
        }
        Collections.sort(entries, new Comparator<Map.Entry<String, Object>>() {
            @Override
            public int compare(Map.Entry<String, Object> a, Map.Entry<String, Object> b) {
                int c = orderChild == null ? 0 : compareValues(sortValue(a), sortValue(b));
                return c != 0 ? c : compareKeys(a.getKey(), b.getKey());
            }
        });
        List<Map.Entry<String, Object>> kept = new ArrayList<>();
        for (Map.Entry<String, Object> e : entries) {
            if (start != UNSET && compareBound(e, start) < 0) continue;
            if (end != UNSET && compareBound(e, end) > 0) continue;
            kept.add(e);
        }
        if (limit > 0 && kept.size() > limit) kept = kept.subList(0, limit);
        if (limit < 0 && kept.size() > -limit) kept = kept.subList(kept.size() + limit, kept.size());
        Map<String, Object> result = new LinkedHashMap<>();
        for (Map.Entry<String, Object> e : kept) result.put(e.getKey(), e.getValue());
        return result.isEmpty() ? null : result;
    }

    private Object sortValue(Map.Entry<String, Object> e) {
        return FirebaseDatabase.childOf(e.getValue(), Arrays.asList(orderChild.split("/")));
    }

    private int compareBound(Map.Entry<String, Object> e, Object bound) {
        if (orderChild == null) return compareKeys(e.getKey(), String.valueOf(bound));
        return compareValues(sortValue(e), bound);
    }

    /** Keys that are 32-bit integers come first, in numeric order; then the others as text. */
    static int compareKeys(String a, String b) {
        Integer ia = intKey(a);
        Integer ib = intKey(b);
        if (ia != null && ib != null) return ia.compareTo(ib);
        if (ia != null) return -1;
        if (ib != null) return 1;
        return a.compareTo(b);
    }

    private static Integer intKey(String key) {
        try {
            int v = Integer.parseInt(key);
            return String.valueOf(v).equals(key) ? v : null;
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /** null, then false, true, then numbers, then text, then objects. */
    static int compareValues(Object a, Object b) {
        int c = Integer.compare(rank(a), rank(b));
        if (c != 0) return c;
        if (a instanceof Boolean) return ((Boolean) a).compareTo((Boolean) b);
        if (a instanceof Number) return Double.compare(((Number) a).doubleValue(), ((Number) b).doubleValue());
        if (a instanceof String) return ((String) a).compareTo((String) b);
        return 0;
    }

    private static int rank(Object v) {
        if (v == null) return 0;
        if (v instanceof Boolean) return (Boolean) v ? 2 : 1;
        if (v instanceof Number) return 3;
        if (v instanceof String) return 4;
        return 5;
    }
}
