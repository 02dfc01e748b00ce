/*
 * Creates objects and calls methods by name through reflection; any lookup or invocation failure
 * reaches the caller as an exception.
 */
package com.altano.base.utils;

import java.lang.reflect.Method;

public class ReflecterHelper {

    public static Object newInstance(String className, Class<?>[] types, Object[] args) throws Exception {
        return Class.forName(className).getConstructor(types).newInstance(args);
    }

    public static Object invokeMethod(Object target, String name, Class<?>[] types, Object[] args) throws Exception {
        // getMethod finds only public methods, inherited ones included, whose parameter types
        // match exactly.
        Method method = target.getClass().getMethod(name, types);
        return method.invoke(target, args);
    }
}
