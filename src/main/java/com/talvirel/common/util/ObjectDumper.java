/*
 * Builds a tag{name=value, ...} string by reflection for toString and log output. It walks the
 * class chain and reads every instance field, even a private one, through setAccessible.
 */
package com.talvirel.common.util;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

/**
 * Reflective dump of an object's instance fields, for toString and logging.
 * Example: dump("UserEvent", event) gives "UserEvent{id=3, nickname=a, code=-100, message=null}".
 */
public class ObjectDumper {

    /**
     * Lists the non-static fields of obj's class first, then those of its superclasses. Field
     * values are printed with String.valueOf, one level deep.
     */
    public static String dump(String tag, Object obj) {
        // A null tag gives an empty prefix, and a null obj gives just "tag{}".
        StringBuilder sb = new StringBuilder(tag == null ? "" : tag).append('{');
        if (obj != null) {
            boolean first = true;
            // Stops before Object, so each class from the runtime class up to Object's direct
            // subclass is listed. Java does not fix the order of getDeclaredFields within a class.
            for (Class<?> c = obj.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
                for (Field field : c.getDeclaredFields()) {
                    // Synthetic fields have no declaration in source, such as an inner class's
                    // reference to its outer instance.
                    if (Modifier.isStatic(field.getModifiers()) || field.isSynthetic()) {
                        continue;
                    }
                    Object value;
                    try {
                        field.setAccessible(true);
                        value = field.get(obj);
                    } catch (Exception e) {
                        // An unreadable field is left out entirely. first is not touched, so no
                        // stray comma appears.
                        continue;
                    }
                    // Puts the separator before every field except the first one printed.
                    if (!first) {
                        sb.append(", ");
                    }
                    first = false;
                    // A field pointing back at obj would recurse through toString forever.
                    sb.append(field.getName()).append('=').append(value == obj ? "(this)" : String.valueOf(value));
                }
            }
        }
        return sb.append('}').toString();
    }
}
