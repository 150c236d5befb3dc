// Stand-in for the Firebase Realtime Database DatabaseError; the in-process tree (see
// FirebaseDatabase) refuses no read, so nothing makes one yet.
package com.google.firebase.database;

public class DatabaseError {

    private final String message;

    DatabaseError(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }

    public DatabaseException toException() {
        return new DatabaseException(message);
    }
}
