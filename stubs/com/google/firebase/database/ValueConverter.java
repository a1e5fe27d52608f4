// Local stand-in for the Firebase Realtime Database client (not the vendor's code): see FirebaseDatabase.
// Turns the app's values into the stored tree (Long, Double, String, Boolean, Map) and back.
// Objects are written from their public getters (getX / isX gives "x") and public fields, and read
// through a no-argument constructor, then setX or the public field x. Lists are stored as maps keyed
// "0", "1", ...; absent and null mean the same thing.
package com.google.firebase.database;

import java.lang.reflect.Array;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.WildcardType;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class ValueConverter {
    private ValueConverter() {
    }

    // ---- writing ----

    static Object toTree(Object o) {
        if (o == null || o instanceof String || o instanceof Boolean) return o;
        // Enums are written with toString() here, so an overridden toString changes the stored
        // text, and they are read back through Enum.valueOf on that text. The real client writes
        // name().
        if (o instanceof Character || o instanceof Enum) return o.toString();
        if (o instanceof Float || o instanceof Double) {
            double d = ((Number) o).doubleValue();
            return d == Math.rint(d) && Math.abs(d) < 9.0e15 ? (Object) (long) d : (Object) d;
        }
        if (o instanceof Number) return ((Number) o).longValue();
        Map<String, Object> map = new HashMap<>();
        if (o instanceof Map) {
            // Map keys of any type are turned into text here. The real client rejects maps whose
            // keys are not strings.
            for (Map.Entry<?, ?> e : ((Map<?, ?>) o).entrySet()) putTree(map, String.valueOf(e.getKey()), e.getValue());
        } else if (o instanceof Collection) {
            int i = 0;
            for (Object item : (Collection<?>) o) putTree(map, String.valueOf(i++), item);
        } else if (o.getClass().isArray()) {
            // Arrays are stored here like lists keyed by index. The real client refuses to
            // serialize arrays.
            for (int i = 0; i < Array.getLength(o); i++) putTree(map, String.valueOf(i), Array.get(o, i));
        } else {
            // No annotation is read, so @Exclude and @PropertyName have no effect here, unlike the
            // real client.
            for (Method m : o.getClass().getMethods()) {
                String name = getterProperty(m);
                if (name != null) putTree(map, name, invoke(m, o));
            }
            for (Field f : o.getClass().getFields()) {
                if (!Modifier.isStatic(f.getModifiers()) && !Modifier.isTransient(f.getModifiers())) {
                    try {
                        putTree(map, f.getName(), f.get(o));
                    } catch (IllegalAccessException e) {
                        throw new DatabaseException("Cannot read " + f, e);
                    }
                }
            }
        }
        return map.isEmpty() ? null : map;
    }

    private static void putTree(Map<String, Object> map, String key, Object value) {
        Object tree = toTree(value);
        if (tree != null) map.put(key, tree);
    }

    private static String getterProperty(Method m) {
        if (Modifier.isStatic(m.getModifiers()) || m.getParameterTypes().length != 0
                || m.getReturnType() == void.class || m.getDeclaringClass() == Object.class) return null;
        String n = m.getName();
        String rest;
        if (n.startsWith("get") && n.length() > 3) rest = n.substring(3);
        else if (n.startsWith("is") && n.length() > 2
                && (m.getReturnType() == boolean.class || m.getReturnType() == Boolean.class)) rest = n.substring(2);
        else return null;
        return Character.toLowerCase(rest.charAt(0)) + rest.substring(1);
    }

    private static Object invoke(Method m, Object target, Object... args) {
        try {
            return m.invoke(target, args);
        } catch (Exception e) {
            throw new DatabaseException("Failed to call " + m, e);
        }
    }

    // ---- reading ----

    /** The tree as plain Java values: objects become HashMaps, objects keyed 0..n become ArrayLists. */
    static Object toPlain(Object tree) {
        if (!(tree instanceof Map)) return tree;
        Map<?, ?> map = (Map<?, ?>) tree;
        int max = -1;
        for (Object k : map.keySet()) {
            int i = index((String) k);
            if (i < 0) {
                max = Integer.MAX_VALUE;
                break;
            }
            max = Math.max(max, i);
        }
        if (max < 2 * map.size()) {
            List<Object> list = new ArrayList<>();
            for (int i = 0; i <= max; i++) list.add(toPlain(map.get(String.valueOf(i))));
            return list;
        }
        HashMap<String, Object> result = new HashMap<>();
        for (Map.Entry<?, ?> e : map.entrySet()) result.put((String) e.getKey(), toPlain(e.getValue()));
        return result;
    }

    private static int index(String key) {
        try {
            int i = Integer.parseInt(key);
            return i >= 0 && String.valueOf(i).equals(key) ? i : -1;
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    static Object convert(Object tree, Type type) {
        if (type instanceof WildcardType) type = ((WildcardType) type).getUpperBounds()[0];
        if (type instanceof ParameterizedType) {
            ParameterizedType p = (ParameterizedType) type;
            Class<?> raw = (Class<?>) p.getRawType();
            Type[] args = p.getActualTypeArguments();
            if (Map.class.isAssignableFrom(raw)) return convertMap(tree, args[1]);
            if (Collection.class.isAssignableFrom(raw)) return convertList(tree, args[0]);
            return convert(tree, raw);
        }
        Class<?> c = (Class<?>) type;
        if (tree == null) return null;
        if (c == Object.class) return toPlain(tree);
        if (c == String.class) return expect(tree, String.class, c);
        if (c == Boolean.class || c == boolean.class) return expect(tree, Boolean.class, c);
        if (c.isPrimitive() || Number.class.isAssignableFrom(c)) return number((Number) expect(tree, Number.class, c), c);
        if (c.isEnum()) return enumValue(c, (String) expect(tree, String.class, c));
        if (Map.class.isAssignableFrom(c)) return convertMap(tree, Object.class);
        if (Collection.class.isAssignableFrom(c)) return convertList(tree, Object.class);
        return toBean((Map<?, ?>) expect(tree, Map.class, c), c);
    }

    private static Object expect(Object tree, Class<?> kind, Class<?> target) {
        if (kind.isInstance(tree)) return tree;
        throw new DatabaseException("Failed to convert value of type " + tree.getClass().getName()
                + " to " + target.getName());
    }

    private static Object number(Number n, Class<?> c) {
        if (c == Long.class || c == long.class) return n.longValue();
        // Numbers are narrowed without a check here: a stored 2.7 read into an int gives 2, and a
        // long outside the int range wraps. The real client throws in both cases.
        if (c == Integer.class || c == int.class) return n.intValue();
        if (c == Double.class || c == double.class) return n.doubleValue();
        if (c == Float.class || c == float.class) return n.floatValue();
        if (c == Short.class || c == short.class) return n.shortValue();
        if (c == Byte.class || c == byte.class) return n.byteValue();
        return n;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static Object enumValue(Class<?> c, String name) {
        return Enum.valueOf((Class) c, name);
    }

    private static Map<String, Object> convertMap(Object tree, Type valueType) {
        if (tree == null) return null;
        Map<String, Object> result = new HashMap<>();
        for (Map.Entry<?, ?> e : ((Map<?, ?>) expect(tree, Map.class, Map.class)).entrySet()) {
            result.put((String) e.getKey(), convert(e.getValue(), valueType));
        }
        return result;
    }

    private static List<Object> convertList(Object tree, Type itemType) {
        if (tree == null) return null;
        Object plain = toPlain(expect(tree, Map.class, List.class));
        Map<?, ?> map = (Map<?, ?>) tree;
        List<Object> result = new ArrayList<>();
        if (plain instanceof List) {
            for (int i = 0; i < ((List<?>) plain).size(); i++) result.add(convert(map.get(String.valueOf(i)), itemType));
        } else {
            for (Object v : new LinkedHashMap<>(map).values()) result.add(convert(v, itemType));
        }
        return result;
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
            if (setProperty(bean, key, e.getValue())) continue;
            try {
                Field f = c.getField(key);
                if (!Modifier.isStatic(f.getModifiers()) && !Modifier.isFinal(f.getModifiers())) {
                    f.set(bean, convert(e.getValue(), f.getGenericType()));
                }
            } catch (NoSuchFieldException unknownKey) {
                // Keys the class has no property for are left out.
            } catch (IllegalAccessException ex) {
                throw new DatabaseException("Cannot set " + key + " on " + c.getName(), ex);
            }
        }
        return bean;
    }

    /** Calls setKey; with several, the first whose parameter type takes the value. */
    private static boolean setProperty(Object bean, String key, Object tree) {
        String name = "set" + Character.toUpperCase(key.charAt(0)) + key.substring(1);
        DatabaseException failure = null;
        for (Method m : bean.getClass().getMethods()) {
            if (!m.getName().equals(name) || m.getParameterTypes().length != 1 || Modifier.isStatic(m.getModifiers())) continue;
            Object value;
            try {
                value = convert(tree, m.getGenericParameterTypes()[0]);
            } catch (DatabaseException e) {
                failure = e;
                continue;
            }
            invoke(m, bean, value);
            return true;
        }
        if (failure != null) throw failure;
        return false;
    }
}
