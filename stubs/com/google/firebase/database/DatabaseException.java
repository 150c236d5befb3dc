// Stand-in for the Firebase Realtime Database DatabaseException (see DatabaseError).
package com.google.firebase.database;

public class DatabaseException extends RuntimeException {

    DatabaseException(String message) {
        super(message);
    }
}
