// Stand-in for the Firebase Realtime Database client (not served by any registry here): turns
// what the app writes (maps, lists, numbers, strings, beans) into the tree's stored form, and
// what it reads back into plain maps, lists or the bean class that the caller asks for.
package com.google.firebase.database;

import android.util.Log;

import java.lang.reflect.Array;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

/**
 * Converts values to the tree's stored form and back by reflection: serialize walks maps,
 * collections, arrays, enums and bean getters and fields into key-ordered maps of longs, doubles,
 * strings and booleans, dropping nulls and empty nodes, while convert first turns a node into
 * plain maps or lists, then fills the requested class through its no-argument constructor and
 * setters or public fields. Annotations such as Exclude or PropertyName, which the real client
 * honours, are never looked at here.
 */
final class CustomClassMapper {
    private static final String TAG = "CustomClassMapper";

    private CustomClassMapper() {
    }

    /** The stored form: String, Long, Double, Boolean, or a key-ordered map of them; null for nothing. */
    static Object serialize(Object o) {
        return serialize(o, 0, Collections.newSetFromMap(new IdentityHashMap<Object, Boolean>()));
    }

    private static Object serialize(Object o, int depth, Set<Object> path) {
        if (depth > 500) {
            throw new DatabaseException("Exceeded maximum depth of 500, which likely indicates there's an object cycle");
        }
        if (o == null) {
            return null;
        }
        if (o instanceof String || o instanceof Boolean) {
            return o;
        }
        if (o instanceof Character) {
            return String.valueOf(o);
        }
        if (o instanceof Number) {
            return normalizeNumber((Number) o);
        }
        if (o instanceof Map) {
            Map<?, ?> map = (Map<?, ?>) o;
            // The ServerValue.TIMESTAMP placeholder becomes the device clock at the moment of
            // writing here, whereas the real service fills in the server's own time.
            if (map.size() == 1 && "timestamp".equals(map.get(".sv"))) {
                return System.currentTimeMillis();
            }
            TreeMap<String, Object> node = new TreeMap<>(Repo.KEY_ORDER);
            for (Map.Entry<?, ?> e : map.entrySet()) {
                if (!(e.getKey() instanceof String)) {
                    throw new DatabaseException("Maps with non-string keys are not supported");
                }
                Object child = serialize(e.getValue(), depth + 1, path);
                if (child != null) {
                    node.put((String) e.getKey(), child);
                }
            }
            return node.isEmpty() ? null : node;
        }
        if (o instanceof Collection) {
            return serializeList(new ArrayList<Object>((Collection<?>) o), depth, path);
        }
        // Arrays are written like lists, keyed "0", "1" and so on, where the real client refuses
        // to serialize arrays and throws.
        if (o.getClass().isArray()) {
            List<Object> items = new ArrayList<>();
            for (int i = 0; i < Array.getLength(o); i++) {
                items.add(Array.get(o, i));
            }
            return serializeList(items, depth, path);
        }
        if (o instanceof Enum) {
            return ((Enum<?>) o).name();
        }
        // A bean whose getter leads back to an object being written (a cycle) leaves that property out.
        if (!path.add(o)) {
            // The real client has no such check: a cycle there recurses until the depth limit of
            // 500 and throws.
            Log.w(TAG, "Leaving out a property that refers back to its own " + o.getClass().getName());
            return null;
        }
        try {
            return serialize(beanProperties(o), depth + 1, path);
        } finally {
            path.remove(o);
        }
    }

    private static Object serializeList(List<Object> items, int depth, Set<Object> path) {
        TreeMap<String, Object> node = new TreeMap<>(Repo.KEY_ORDER);
        for (int i = 0; i < items.size(); i++) {
            Object child = serialize(items.get(i), depth + 1, path);
            if (child != null) {
                node.put(String.valueOf(i), child);
            }
        }
        return node.isEmpty() ? null : node;
    }

    private static Object normalizeNumber(Number n) {
        if (!(n instanceof Integer || n instanceof Long || n instanceof Short || n instanceof Byte
                || n instanceof Double || n instanceof Float)) {
            // Other Number types (BigDecimal, lazily parsed ones ...) go through their double value.
            try {
                return normalizeNumber(n.doubleValue());
            } catch (RuntimeException e) {
                Log.w(TAG, "Leaving out a number of type " + n.getClass().getName() + " that has no value: " + e);
                return null;
            }
        }
        if (n instanceof Double || n instanceof Float) {
            double d = n.doubleValue();
            if (!Double.isInfinite(d) && !Double.isNaN(d) && d == Math.rint(d)
                    && d >= Long.MIN_VALUE && d <= Long.MAX_VALUE) {
                return (long) d;
            }
            return d;
        }
        return n.longValue();
    }

    /**
     * Public getters win over public fields of the same name, as the real client does. A getter
     * that throws leaves its property out.
     */
    private static Map<String, Object> beanProperties(Object bean) {
        Map<String, Object> props = new LinkedHashMap<>();
        Class<?> cls = bean.getClass();
        for (Field f : cls.getFields()) {
            int mod = f.getModifiers();
            if (Modifier.isStatic(mod) || Modifier.isTransient(mod)) {
                continue;
            }
            try {
                props.put(f.getName(), f.get(bean));
            } catch (IllegalAccessException e) {
                Log.w(TAG, "Cannot read field " + f.getName() + " of " + cls.getName());
            }
        }
        for (Method m : cls.getMethods()) {
            if (Modifier.isStatic(m.getModifiers()) || m.getParameterTypes().length != 0
                    || m.getReturnType() == Void.TYPE || m.getDeclaringClass() == Object.class) {
                continue;
            }
            String name = m.getName();
            String prop;
            if (name.startsWith("get") && name.length() > 3) {
                prop = name.substring(3);
            } else if (name.startsWith("is") && name.length() > 2
                    && (m.getReturnType() == Boolean.TYPE || m.getReturnType() == Boolean.class)) {
                prop = name.substring(2);
            } else {
                continue;
            }
            prop = Character.toLowerCase(prop.charAt(0)) + prop.substring(1);
            try {
                props.put(prop, m.invoke(bean));
            } catch (Exception e) {
                // The real client rethrows a failing getter rather than leaving its property out.
                Log.w(TAG, "Getter " + name + " of " + cls.getName() + " failed: " + e);
            }
        }
        return props;
    }

    /** What DataSnapshot.getValue() hands out: HashMap, ArrayList (for array-like keys), or a leaf. */
    static Object toPlain(Object stored) {
        if (!(stored instanceof Map)) {
            return stored;
        }
        Map<?, ?> node = (Map<?, ?>) stored;
        int maxIndex = -1;
        boolean arrayLike = true;
        for (Object key : node.keySet()) {
            int index = Repo.intKey((String) key);
            if (index < 0) {
                arrayLike = false;
                break;
            }
            maxIndex = Math.max(maxIndex, index);
        }
        if (arrayLike && maxIndex >= 0 && maxIndex < 2 * node.size()) {
            ArrayList<Object> list = new ArrayList<>();
            for (int i = 0; i <= maxIndex; i++) {
                list.add(toPlain(node.get(String.valueOf(i))));
            }
            return list;
        }
        HashMap<String, Object> map = new HashMap<>();
        for (Map.Entry<?, ?> e : node.entrySet()) {
            map.put((String) e.getKey(), toPlain(e.getValue()));
        }
        return map;
    }

    @SuppressWarnings("unchecked")
    static <T> T convert(Object stored, Class<T> cls) {
        return (T) convertType(toPlain(stored), cls);
    }

    private static Object convertType(Object o, Type type) {
        if (o == null) {
            return null;
        }
        if (type instanceof ParameterizedType) {
            ParameterizedType p = (ParameterizedType) type;
            Class<?> raw = (Class<?>) p.getRawType();
            Type[] args = p.getActualTypeArguments();
            if (Collection.class.isAssignableFrom(raw)) {
                if (!(o instanceof List)) {
                    throw new DatabaseException("Expected a List while deserializing, but got a " + o.getClass());
                }
                ArrayList<Object> out = new ArrayList<>();
                for (Object item : (List<?>) o) {
                    out.add(convertType(item, args[0]));
                }
                return out;
            }
            if (Map.class.isAssignableFrom(raw)) {
                if (!(o instanceof Map)) {
                    throw new DatabaseException("Expected a Map while deserializing, but got a " + o.getClass());
                }
                HashMap<String, Object> out = new HashMap<>();
                for (Map.Entry<?, ?> e : ((Map<?, ?>) o).entrySet()) {
                    out.put((String) e.getKey(), convertType(e.getValue(), args[1]));
                }
                return out;
            }
            return convertType(o, raw);
        }
        if (!(type instanceof Class)) {
            return o;
        }
        Class<?> c = (Class<?>) type;
        if (c == Object.class) {
            return o;
        }
        if (c == String.class) {
            if (o instanceof String) {
                return o;
            }
            throw new DatabaseException("Failed to convert value of type " + o.getClass().getName() + " to String");
        }
        if (c == Boolean.class || c == Boolean.TYPE) {
            if (o instanceof Boolean) {
                return o;
            }
            throw new DatabaseException("Failed to convert value of type " + o.getClass().getName() + " to boolean");
        }
        if (Number.class.isAssignableFrom(c) || c.isPrimitive()) {
            if (!(o instanceof Number)) {
                throw new DatabaseException("Failed to convert a value of type " + o.getClass().getName() + " to " + c.getName());
            }
            Number n = (Number) o;
            if (c == Long.class || c == Long.TYPE) {
                return n.longValue();
            }
            if (c == Integer.class || c == Integer.TYPE) {
                // intValue() truncates silently here, so a stored 3000000000 comes back as
                // -1294967296; the real client throws for values outside the 32-bit range.
                return n.intValue();
            }
            if (c == Double.class || c == Double.TYPE) {
                return n.doubleValue();
            }
            if (c == Float.class || c == Float.TYPE) {
                return n.floatValue();
            }
            if (c == Short.class || c == Short.TYPE) {
                return n.shortValue();
            }
            if (c == Byte.class || c == Byte.TYPE) {
                return n.byteValue();
            }
            return n;
        }
        if (Map.class.isAssignableFrom(c) || List.class.isAssignableFrom(c) || Collection.class.isAssignableFrom(c)) {
            if (c.isInstance(o)) {
                return o;
            }
            throw new DatabaseException("Can't convert object of type " + o.getClass().getName() + " to type " + c.getName());
        }
        if (c.isEnum()) {
            for (Object constant : c.getEnumConstants()) {
                if (((Enum<?>) constant).name().equals(o)) {
                    return constant;
                }
            }
            throw new DatabaseException("Could not find enum value of " + c.getName() + " for value \"" + o + "\"");
        }
        if (!(o instanceof Map)) {
            throw new DatabaseException("Can't convert object of type " + o.getClass().getName() + " to type " + c.getName());
        }
        if (c.isInterface() || Modifier.isAbstract(c.getModifiers())) {
            Log.w(TAG, "Leaving " + c.getName() + " unset: an abstract type cannot be made from a map");
            return null;
        }
        return toBean((Map<?, ?>) o, c);
    }

    private static Object toBean(Map<?, ?> map, Class<?> c) {
        Object bean;
        try {
            Constructor<?> ctor = c.getDeclaredConstructor();
            ctor.setAccessible(true);
            bean = ctor.newInstance();
        } catch (NoSuchMethodException e) {
            throw new DatabaseException("Class " + c.getName() + " does not define a no-argument constructor.");
        } catch (Exception e) {
            throw new DatabaseException("Could not create " + c.getName(), e);
        }
        for (Map.Entry<?, ?> e : map.entrySet()) {
            String key = (String) e.getKey();
            if (!setProperty(bean, c, key, e.getValue())) {
                Log.w(TAG, "No setter/field for " + key + " found on class " + c.getName());
            }
        }
        return bean;
    }

    private static boolean setProperty(Object bean, Class<?> c, String key, Object value) {
        String setter = "set" + Character.toUpperCase(key.charAt(0)) + key.substring(1);
        for (Method m : c.getMethods()) {
            if (m.getName().equals(setter) && m.getParameterTypes().length == 1 && !Modifier.isStatic(m.getModifiers())) {
                try {
                    m.invoke(bean, convertType(value, m.getGenericParameterTypes()[0]));
                    return true;
                } catch (DatabaseException ex) {
                    throw ex;
                } catch (Exception ex) {
                    throw new DatabaseException("Could not set " + key + " on " + c.getName(), ex);
                }
            }
        }
        try {
            Field f = c.getField(key);
            if (Modifier.isStatic(f.getModifiers())) {
                return false;
            }
            Object converted = convertType(value, f.getGenericType());
            if (converted != null || !f.getType().isPrimitive()) {
                f.set(bean, converted);
            }
            return true;
        } catch (NoSuchFieldException ex) {
            return false;
        } catch (IllegalAccessException ex) {
            throw new DatabaseException("Could not set " + key + " on " + c.getName(), ex);
        }
    }
}
