/*
 * Reads fields and calls methods by name through reflection. Every reflection exception is passed
 * on to the caller.
 */
package reflect;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * Reads fields and calls methods that an SDK hides, by name.
 */
public final class ReflectHelper {
    private ReflectHelper() {
    }

    /** The value of the named field declared by clazz, read from target. */
    public static Object getFieldValue(Object target, Class<?> clazz, String name) throws Exception {
        // Only fields declared by clazz itself are found, not inherited ones. The target may be
        // null for a static field.
        Field field = clazz.getDeclaredField(name);
        field.setAccessible(true);
        return field.get(target);
    }

    public static Object invokeMethod(Object target, String name, Class<?>[] types, Object[] args) throws Exception {
        // getMethod finds public methods only, including inherited ones, and looks them up on the
        // target's runtime class.
        Method method = target.getClass().getMethod(name, types);
        method.setAccessible(true);
        return method.invoke(target, args);
    }
}
