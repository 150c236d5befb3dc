// Stand-in for the Firebase Realtime Database client (a server): one in-process tree shared by the
// whole app; onDisconnect actions are carried out by goOffline(), as the server does when a client drops.
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.TreeMap;

@SuppressWarnings("unchecked")
public class FirebaseDatabase {

    private static final FirebaseDatabase INSTANCE = new FirebaseDatabase();

    static final Gson GSON = new Gson();

    /** Integer keys first, in numeric order, then the other keys in string order. */
    static final Comparator<String> KEY_ORDER = (a, b) -> {
        boolean aIndex = isIndex(a), bIndex = isIndex(b);
        if (aIndex && bIndex) return Integer.compare(Integer.parseInt(a), Integer.parseInt(b));
        if (aIndex != bIndex) return aIndex ? -1 : 1;
        return a.compareTo(b);
    };

    private final Object lock = new Object();
    /** null, or a tree of TreeMap, String, Boolean, Long and Double; a node is never changed once stored. */
    private Object root;
    private final List<Registration> registrations = new ArrayList<>();
    private final List<Object[]> disconnectWrites = new ArrayList<>();

    /**
     * Ready with no setup here; Firebase's getInstance throws IllegalStateException until the
     * default FirebaseApp is initialised.
     */
    public static FirebaseDatabase getInstance() {
        return INSTANCE;
    }

    public DatabaseReference getReference() {
        return new DatabaseReference(this, Collections.<String>emptyList());
    }

    public DatabaseReference getReference(String path) {
        return getReference().child(path);
    }

    /** Drops the connection: the writes registered through onDisconnect() are carried out, once. */
    public void goOffline() {
        synchronized (lock) {
            for (Object[] write : disconnectWrites) {
                root = put(root, (List<String>) write[0], 0, write[1]);
            }
            disconnectWrites.clear();
            notifyListeners();
        }
    }

    /** The tree is in this process, so there is nothing to reconnect to. */
    public void goOnline() {
    }

    void write(List<String> path, Object node) {
        synchronized (lock) {
            root = put(root, path, 0, node);
            notifyListeners();
        }
    }

    /** Tells each listener whose query now sees another value than it last heard. */
    private void notifyListeners() {
        for (Registration registration : registrations) {
            Object now = registration.query.evaluate(root);
            if (!Objects.equals(now, registration.last)) {
                registration.last = now;
                deliver(registration, now);
            }
        }
    }

    void writeOnDisconnect(List<String> path, Object node) {
        synchronized (lock) {
            disconnectWrites.add(new Object[]{path, node});
        }
    }

    void addListener(Query query, ValueEventListener listener, boolean keep) {
        synchronized (lock) {
            Registration registration = new Registration(query, listener);
            registration.last = query.evaluate(root);
            if (keep) registrations.add(registration);
            deliver(registration, registration.last);
        }
    }

    void removeListener(Query query, ValueEventListener listener) {
        synchronized (lock) {
            for (Registration registration : new ArrayList<>(registrations)) {
                if (registration.listener == listener && registration.query.spec().equals(query.spec())) {
                    registration.active = false;
                    registrations.remove(registration);
                }
            }
        }
    }

    /** Events are posted on the main looper, never delivered inside the call that caused them. */
    private void deliver(Registration registration, Object value) {
        // Only onDataChange is ever called in this stub; Firebase calls onCancelled when the
        // server refuses a read, such as by its security rules.
        DataSnapshot snapshot = new DataSnapshot(registration.query.getRef(), value);
        new Handler(Looper.getMainLooper()).post(() -> {
            if (registration.active) registration.listener.onDataChange(snapshot);
        });
    }

    private static Object put(Object node, List<String> path, int index, Object value) {
        if (index == path.size()) return value;
        TreeMap<String, Object> copy = new TreeMap<>(KEY_ORDER);
        if (node instanceof Map) copy.putAll((Map<String, Object>) node);
        Object child = put(copy.get(path.get(index)), path, index + 1, value);
        if (child == null) copy.remove(path.get(index));
        else copy.put(path.get(index), child);
        return copy.isEmpty() ? null : copy;
    }

    static Object at(Object node, List<String> path) {
        for (String key : path) {
            node = node instanceof Map ? ((Map<?, ?>) node).get(key) : null;
        }
        return node;
    }

    /**
     * Every key is accepted here; Firebase's child() throws a DatabaseException for paths holding
     * '.', '#', '$', '[' or ']'.
     */
    static List<String> split(String path) {
        List<String> keys = new ArrayList<>(Arrays.asList(path.split("/")));
        keys.removeIf(String::isEmpty);
        return keys;
    }

    static boolean isIndex(String key) {
        return key.matches("0|[1-9][0-9]{0,8}");
    }

    /** Turns a value (a model object, map, list, string, number or boolean) into a tree node. */
    static Object toNode(Object value) {
        // Gson reads declared fields, private ones included, and no getters; Firebase's mapper
        // uses public fields and getters, honours @Exclude and @PropertyName, and rejects arrays
        // with a DatabaseException.
        return value == null ? null : fromJson(GSON.toJsonTree(value));
    }

    private static Object fromJson(JsonElement element) {
        if (element == null || element.isJsonNull()) return null;
        if (element.isJsonPrimitive()) {
            JsonPrimitive primitive = element.getAsJsonPrimitive();
            if (primitive.isBoolean()) return primitive.getAsBoolean();
            if (primitive.isString()) return primitive.getAsString();
            Number number = primitive.getAsNumber();
            if (number instanceof Long || number instanceof Integer || number instanceof Short || number instanceof Byte) {
                return number.longValue();
            }
            double d = number.doubleValue();
            return d == Math.rint(d) && Math.abs(d) < 9.0e15 ? (Object) (long) d : (Object) d;
        }
        TreeMap<String, Object> map = new TreeMap<>(KEY_ORDER);
        if (element.isJsonArray()) {
            JsonArray array = element.getAsJsonArray();
            for (int i = 0; i < array.size(); i++) {
                Object child = fromJson(array.get(i));
                if (child != null) map.put(String.valueOf(i), child);
            }
        } else {
            for (Map.Entry<String, JsonElement> entry : element.getAsJsonObject().entrySet()) {
                Object child = fromJson(entry.getValue());
                if (child != null) map.put(entry.getKey(), child);
            }
        }
        return map.isEmpty() ? null : map;
    }

    /** A map whose keys are all indexes, most of them used, reads as a list. */
    private static boolean isArray(Map<String, Object> map) {
        int max = -1;
        for (String key : map.keySet()) {
            if (!isIndex(key)) return false;
            max = Math.max(max, Integer.parseInt(key));
        }
        return max < 2 * map.size();
    }

    static JsonElement toJson(Object node) {
        if (node == null) return JsonNull.INSTANCE;
        if (node instanceof String) return new JsonPrimitive((String) node);
        if (node instanceof Boolean) return new JsonPrimitive((Boolean) node);
        if (node instanceof Number) return new JsonPrimitive((Number) node);
        Map<String, Object> map = (Map<String, Object>) node;
        if (isArray(map)) {
            JsonArray array = new JsonArray();
            for (Map.Entry<String, Object> entry : map.entrySet()) {
                while (array.size() < Integer.parseInt(entry.getKey())) array.add(JsonNull.INSTANCE);
                array.add(toJson(entry.getValue()));
            }
            return array;
        }
        JsonObject object = new JsonObject();
        for (Map.Entry<String, Object> entry : map.entrySet()) object.add(entry.getKey(), toJson(entry.getValue()));
        return object;
    }

    static Object toPlain(Object node) {
        if (!(node instanceof Map)) return node;
        Map<String, Object> map = (Map<String, Object>) node;
        if (isArray(map)) {
            List<Object> list = new ArrayList<>();
            for (Map.Entry<String, Object> entry : map.entrySet()) {
                while (list.size() < Integer.parseInt(entry.getKey())) list.add(null);
                list.add(toPlain(entry.getValue()));
            }
            return list;
        }
        Map<String, Object> plain = new HashMap<>();
        for (Map.Entry<String, Object> entry : map.entrySet()) plain.put(entry.getKey(), toPlain(entry.getValue()));
        return plain;
    }

    private static final class Registration {
        final Query query;
        final ValueEventListener listener;
        Object last;
        volatile boolean active = true;

        Registration(Query query, ValueEventListener listener) {
            this.query = query;
            this.listener = listener;
        }
    }
}
