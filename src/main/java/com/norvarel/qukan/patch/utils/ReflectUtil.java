/*
 * Reads and changes private members of framework objects by reflection. findField and findMethod
 * walk up from the class and return the nearest declared match. findConstructor looks only at the
 * instance's own class. findValue and setField build on findField. expandFieldArray and
 * reduceFieldArray replace an array field with a new array of the same component type.
 * reduceFieldList trims either an array or a List field.
 */
package com.norvarel.qukan.patch.utils;

import java.lang.reflect.Array;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.List;

/**
 * Reaches the hidden fields and methods of the class loaders that a patch is installed into.
 * Lookups search the class and its superclasses and make what they find accessible.
 */
public class ReflectUtil {

    public static Field findField(Object instance, String name) throws NoSuchFieldException {
        return findField(instance.getClass(), name);
    }

    /**
     * The field declared nearest to type wins, so a subclass field hides a superclass field of the
     * same name.
     */
    public static Field findField(Class<?> type, String name) throws NoSuchFieldException {
        for (Class<?> c = type; c != null; c = c.getSuperclass()) {
            try {
                Field field = c.getDeclaredField(name);
                field.setAccessible(true);
                return field;
            } catch (NoSuchFieldException ignored) {
                // look in the superclass
            }
        }
        throw new NoSuchFieldException(name + " in " + type);
    }

    public static Method findMethod(Object instance, String name, Class<?>... parameterTypes) throws NoSuchMethodException {
        for (Class<?> c = instance.getClass(); c != null; c = c.getSuperclass()) {
            try {
                // parameterTypes must match the declared types exactly; passing ArrayList does not
                // find a method declared with List.
                Method method = c.getDeclaredMethod(name, parameterTypes);
                method.setAccessible(true);
                return method;
            } catch (NoSuchMethodException ignored) {
                // look in the superclass
            }
        }
        throw new NoSuchMethodException(name + " in " + instance.getClass());
    }

    public static Constructor<?> findConstructor(Object instance, Class<?>... parameterTypes) throws NoSuchMethodException {
        // Unlike the field and method lookups, no superclass is searched.
        Constructor<?> constructor = instance.getClass().getDeclaredConstructor(parameterTypes);
        constructor.setAccessible(true);
        return constructor;
    }

    public static Object findValue(Object instance, String name) throws ReflectiveOperationException {
        return findField(instance, name).get(instance);
    }

    /**
     * instance may be null when the field is static.
     */
    public static void setField(Class<?> type, Object instance, String name, Object value) throws ReflectiveOperationException {
        findField(type, name).set(instance, value);
    }

    /** Puts extra in front of the array field name. */
    public static void expandFieldArray(Object instance, String name, Object[] extra) throws ReflectiveOperationException {
        Field field = findField(instance, name);
        Object[] original = (Object[]) field.get(instance);
        // Array.newInstance keeps the runtime component type, so the new array can be stored back
        // in a field with a narrower array type, which a plain Object[] could not. For example,
        // with 3 original and 2 extra entries, extra fills slots 0..1 and the original fills 2..4.
        Object[] combined = (Object[]) Array.newInstance(original.getClass().getComponentType(), original.length + extra.length);
        System.arraycopy(extra, 0, combined, 0, extra.length);
        System.arraycopy(original, 0, combined, extra.length, original.length);
        field.set(instance, combined);
    }

    /** Drops the first count entries of the array field name. */
    public static void reduceFieldArray(Object instance, String name, int count) throws ReflectiveOperationException {
        Field field = findField(instance, name);
        Object[] original = (Object[]) field.get(instance);
        // count must lie between 0 and the length. For example, 5 entries and count 2 give a new
        // array of 3 holding entries 2..4; a count above the length gives a negative size and
        // throws.
        Object[] reduced = (Object[]) Array.newInstance(original.getClass().getComponentType(), original.length - count);
        System.arraycopy(original, count, reduced, 0, reduced.length);
        field.set(instance, reduced);
    }

    /** Drops the first count entries of the list (or array) field name. */
    @SuppressWarnings("unchecked")
    public static void reduceFieldList(Object instance, String name, int count) throws ReflectiveOperationException {
        Object value = findValue(instance, name);
        // Array fields are replaced by a shorter copy, while List fields are trimmed in place
        // through subList(0, count).clear().
        if (value instanceof Object[]) {
            reduceFieldArray(instance, name, count);
        } else {
            ((List<Object>) value).subList(0, count).clear();
        }
    }
}
