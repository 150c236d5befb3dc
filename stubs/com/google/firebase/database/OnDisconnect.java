// Stand-in for the Firebase Realtime Database OnDisconnect: writes kept by FirebaseDatabase and
// carried out when goOffline() drops the connection.
package com.google.firebase.database;

import java.util.List;

public class OnDisconnect {

    private final FirebaseDatabase database;
    private final List<String> path;

    OnDisconnect(FirebaseDatabase database, List<String> path) {
        this.database = database;
        this.path = path;
    }

    public void setValue(Object value) {
        // Returns nothing here; Firebase's OnDisconnect.setValue returns a Task.
        database.writeOnDisconnect(path, FirebaseDatabase.toNode(value));
    }

    public void removeValue() {
        database.writeOnDisconnect(path, null);
    }
}
