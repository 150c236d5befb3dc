// Stand-in for the Firebase Realtime Database DataSnapshot: one unchanging value of the in-process
// tree, read back into objects with Gson.
package com.google.firebase.database;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class DataSnapshot {

    private final DatabaseReference reference;
    private final Object value;

    DataSnapshot(DatabaseReference reference, Object value) {
        this.reference = reference;
        this.value = value;
    }

    /** The value as String, Boolean, Long, Double, Map or List, or null when there is none. */
    public Object getValue() {
        return FirebaseDatabase.toPlain(value);
    }

    public <T> T getValue(Class<T> valueType) {
        return value == null ? null : FirebaseDatabase.GSON.fromJson(FirebaseDatabase.toJson(value), valueType);
    }

    public <T> T getValue(GenericTypeIndicator<T> typeIndicator) {
        return value == null ? null : FirebaseDatabase.GSON.<T>fromJson(FirebaseDatabase.toJson(value), typeIndicator.getType());
    }

    public boolean exists() {
        return value != null;
    }

    @SuppressWarnings("unchecked")
    public Iterable<DataSnapshot> getChildren() {
        List<DataSnapshot> children = new ArrayList<>();
        // A List value yields no children here, whereas Firebase gives the elements of a stored
        // array as children keyed by index.
        if (value instanceof Map) {
            for (Map.Entry<String, Object> entry : ((Map<String, Object>) value).entrySet()) {
                children.add(new DataSnapshot(reference.child(entry.getKey()), entry.getValue()));
            }
        }
        return children;
    }

    public long getChildrenCount() {
        return value instanceof Map ? ((Map<?, ?>) value).size() : 0;
    }

    public String getKey() {
        return reference.getKey();
    }

    public DataSnapshot child(String path) {
        return new DataSnapshot(reference.child(path), FirebaseDatabase.at(value, FirebaseDatabase.split(path)));
    }

    public boolean hasChild(String path) {
        return child(path).exists();
    }

    public DatabaseReference getRef() {
        return reference;
    }
}
