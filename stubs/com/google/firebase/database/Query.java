// Stand-in for the Firebase Realtime Database Query: a location, optionally ordered by a child,
// filtered with equalTo and cut with limitToFirst, read from the in-process tree of FirebaseDatabase.
package com.google.firebase.database;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Query {

    /** null, false, true, numbers, strings, then objects; ties keep key order. */
    private static final Comparator<Object> VALUE_ORDER = (a, b) -> {
        int rank = Integer.compare(rank(a), rank(b));
        if (rank != 0) return rank;
        if (a instanceof Number) return Double.compare(((Number) a).doubleValue(), ((Number) b).doubleValue());
        if (a instanceof String) return ((String) a).compareTo((String) b);
        return 0;
    };

    final FirebaseDatabase database;
    final List<String> path;
    private final String orderByChild;
    private final boolean filtered;
    private final Object equalTo;
    private final int limit;

    Query(FirebaseDatabase database, List<String> path, String orderByChild, boolean filtered, Object equalTo, int limit) {
        this.database = database;
        this.path = path;
        this.orderByChild = orderByChild;
        this.filtered = filtered;
        this.equalTo = equalTo;
        this.limit = limit;
    }

    public Query orderByChild(String key) {
        // A second orderByChild just replaces the first here; Firebase throws
        // IllegalArgumentException for more than one orderBy call.
        return new Query(database, path, key, filtered, equalTo, limit);
    }

    public Query equalTo(String value) {
        // Without orderByChild, evaluate ignores this filter on a map; Firebase would instead
        // compare each child's priority.
        return new Query(database, path, orderByChild, true, value, limit);
    }

    public Query equalTo(boolean value) {
        return new Query(database, path, orderByChild, true, value, limit);
    }

    public Query equalTo(double value) {
        return new Query(database, path, orderByChild, true, value, limit);
    }

    public Query limitToFirst(int limit) {
        // Any limit is taken here, and a negative one means none; Firebase throws
        // IllegalArgumentException for a limit below one or a second limit.
        return new Query(database, path, orderByChild, filtered, equalTo, limit);
    }

    /** The listener hears the current value now and every later change, until it is removed. */
    public ValueEventListener addValueEventListener(ValueEventListener listener) {
        database.addListener(this, listener, true);
        return listener;
    }

    public void addListenerForSingleValueEvent(ValueEventListener listener) {
        database.addListener(this, listener, false);
    }

    public void removeEventListener(ValueEventListener listener) {
        database.removeListener(this, listener);
    }

    public DatabaseReference getRef() {
        return new DatabaseReference(database, path);
    }

    String spec() {
        return path + "|" + orderByChild + "|" + filtered + "|" + equalTo + "|" + limit;
    }

    /** The value this query sees in the given tree: the location's value, or its matching children in order. */
    @SuppressWarnings("unchecked")
    Object evaluate(Object root) {
        Object node = FirebaseDatabase.at(root, path);
        if (!(node instanceof Map)) return orderByChild == null && !filtered ? node : null;
        List<Map.Entry<String, Object>> children = new ArrayList<>(((Map<String, Object>) node).entrySet());
        if (orderByChild != null) {
            List<String> childPath = FirebaseDatabase.split(orderByChild);
            if (filtered) {
                children.removeIf(child -> VALUE_ORDER.compare(FirebaseDatabase.at(child.getValue(), childPath), equalTo) != 0);
            }
            children.sort((a, b) -> VALUE_ORDER.compare(FirebaseDatabase.at(a.getValue(), childPath), FirebaseDatabase.at(b.getValue(), childPath)));
        }
        if (limit >= 0 && children.size() > limit) children = children.subList(0, limit);
        if (children.isEmpty()) return null;
        Map<String, Object> result = new LinkedHashMap<>();
        for (Map.Entry<String, Object> child : children) result.put(child.getKey(), child.getValue());
        return result;
    }

    private static int rank(Object value) {
        if (value == null) return 0;
        if (value instanceof Boolean) return (Boolean) value ? 2 : 1;
        if (value instanceof Number) return 3;
        if (value instanceof String) return 4;
        return 5;
    }
}
