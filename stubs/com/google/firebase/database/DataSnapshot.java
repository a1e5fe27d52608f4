// Local stand-in for the Firebase Realtime Database client (not the vendor's code): see FirebaseDatabase.
// An unchanging copy of the data at a location, as a listener receives it.
package com.google.firebase.database;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

public class DataSnapshot {
    private final DatabaseReference ref;
    private final Object value;
    private final boolean queryOrder;

    DataSnapshot(DatabaseReference ref, Object value, boolean queryOrder) {
        this.ref = ref;
        this.value = value;
        this.queryOrder = queryOrder;
    }

    public String getKey() {
        return ref.getKey();
    }

    public DatabaseReference getRef() {
        return ref;
    }

    public boolean exists() {
        return value != null;
    }

    /** Long, Double, String, Boolean, HashMap, or ArrayList (an object whose keys are 0, 1, 2...); null if absent. */
    public Object getValue() {
        return ValueConverter.toPlain(value);
    }

    /** Reads the data as the given type; an object is filled through its setters and public fields. */
    public <T> T getValue(Class<T> valueType) {
        @SuppressWarnings("unchecked") T result = (T) ValueConverter.convert(value, valueType);
        return result;
    }

    public boolean hasChild(String path) {
        return FirebaseDatabase.childOf(value, Arrays.asList(path.split("/"))) != null;
    }

    public DataSnapshot child(String path) {
        return new DataSnapshot(ref.child(path), FirebaseDatabase.childOf(value, Arrays.asList(path.split("/"))), false);
    }

    public boolean hasChildren() {
        return value instanceof Map;
    }

    public long getChildrenCount() {
        return value instanceof Map ? ((Map<?, ?>) value).size() : 0;
    }

    /** In query order for a query's result, otherwise in key order. */
    public Iterable<DataSnapshot> getChildren() {
        List<DataSnapshot> children = new ArrayList<>();
        if (!(value instanceof Map)) return children;
        List<String> keys = new ArrayList<>();
        for (Object k : ((Map<?, ?>) value).keySet()) keys.add((String) k);
        if (!queryOrder) {
            Collections.sort(keys, new Comparator<String>() {
                @Override
                public int compare(String a, String b) {
                    return Query.compareKeys(a, b);
                }
            });
        }
        for (String k : keys) {
            children.add(new DataSnapshot(ref.child(k), ((Map<?, ?>) value).get(k), false));
        }
        return children;
    }

    @Override
    public String toString() {
        return "DataSnapshot { key = " + getKey() + ", value = " + getValue() + " }";
    }
}
