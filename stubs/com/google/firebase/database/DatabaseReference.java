/*
 * Stand-in for Firebase's DatabaseReference (not served here): a path in the in-memory FirebaseDatabase.
 * setValue stores the value as Firebase would send it: an object becomes a map of its getters.
 */
package com.google.firebase.database;

import java.lang.reflect.Method;
import java.util.Map;
import java.util.TreeMap;

public class DatabaseReference {

    private final FirebaseDatabase database;
    private final String path;

    DatabaseReference(FirebaseDatabase database, String path) {
        this.database = database;
        this.path = path;
    }

    /** A new child with a unique key. */
    public DatabaseReference push() {
        return new DatabaseReference(database, path + "/" + database.nextPushKey());
    }

    public void setValue(Object value) {
        synchronized (database) {
            // Stored at once in memory, unlike Firebase, which writes asynchronously.
            database.values.put(path, toStored(value));
        }
    }

    /** What is stored directly under this path, by child key. */
    public Map<String, Object> getChildren() {
        Map<String, Object> children = new TreeMap<>();
        synchronized (database) {
            for (Map.Entry<String, Object> entry : database.values.entrySet()) {
                String key = entry.getKey();
                if (key.startsWith(path + "/") && key.indexOf('/', path.length() + 1) < 0) {
                    children.put(key.substring(path.length() + 1), entry.getValue());
                }
            }
        }
        return children;
    }

    private static Object toStored(Object value) {
        if (value == null || value instanceof String || value instanceof Number || value instanceof Boolean) {
            return value;
        }
        Map<String, Object> map = new TreeMap<>();
        try {
            // Only getters are read. Firebase also maps isX getters and public fields.
            for (Method method : value.getClass().getMethods()) {
                String name = method.getName();
                if (name.startsWith("get") && name.length() > 3 && method.getParameterCount() == 0
                        && method.getDeclaringClass() != Object.class) {
                    map.put(Character.toLowerCase(name.charAt(3)) + name.substring(4), toStored(method.invoke(value)));
                }
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("cannot store " + value.getClass().getName(), e);
        }
        return map;
    }
}
