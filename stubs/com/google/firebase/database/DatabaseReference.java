// Stand-in for the Firebase Realtime Database DatabaseReference: a path in the in-process tree of
// FirebaseDatabase; writes turn objects into the tree with Gson.
package com.google.firebase.database;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicLong;

public class DatabaseReference extends Query {

    private static final AtomicLong PUSH_COUNT = new AtomicLong();

    DatabaseReference(FirebaseDatabase database, List<String> path) {
        super(database, path, null, false, null, -1);
    }

    public DatabaseReference child(String path) {
        List<String> childPath = new ArrayList<>(this.path);
        childPath.addAll(FirebaseDatabase.split(path));
        return new DatabaseReference(database, childPath);
    }

    /** A child with a fresh key; keys made later sort after keys made earlier. */
    public DatabaseReference push() {
        // Keys here are a dash, 13 digits of milliseconds and a 6-digit count, not Firebase's
        // 20-character push IDs.
        return child(String.format(Locale.US, "-%013d%06d", System.currentTimeMillis(), PUSH_COUNT.incrementAndGet() % 1000000));
    }

    public String getKey() {
        return path.isEmpty() ? null : path.get(path.size() - 1);
    }

    public DatabaseReference getParent() {
        return path.isEmpty() ? null : new DatabaseReference(database, path.subList(0, path.size() - 1));
    }

    public DatabaseReference getRoot() {
        return database.getReference();
    }

    public void setValue(Object value) {
        // Returns nothing here; Firebase's setValue returns a Task.
        database.write(path, FirebaseDatabase.toNode(value));
    }

    public void removeValue() {
        database.write(path, null);
    }

    public OnDisconnect onDisconnect() {
        return new OnDisconnect(database, path);
    }
}
