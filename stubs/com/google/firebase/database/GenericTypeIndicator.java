// Stand-in for the Firebase Realtime Database GenericTypeIndicator: callers subclass it, and the
// type argument of that subclass is read by reflection to turn a snapshot into a generic type.
package com.google.firebase.database;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public abstract class GenericTypeIndicator<T> {

    Type getType() {
        Class<?> type = getClass();
        while (type.getSuperclass() != GenericTypeIndicator.class) type = type.getSuperclass();
        return ((ParameterizedType) type.getGenericSuperclass()).getActualTypeArguments()[0];
    }
}
