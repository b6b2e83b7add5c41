/*
 * Stand-in for com.lrz.multi's MultiData: the shared data holder. DATA.get(type) gives the one
 * instance of a data class for the whole process, made with its no-argument constructor.
 */
package com.lrz.multi;

import java.util.HashMap;
import java.util.Map;

public enum MultiData {
    DATA;

    private final Map<Class<?>, Object> mInstances = new HashMap<>();

    @SuppressWarnings("unchecked")
    public synchronized <T> T get(Class<T> type) {
        Object instance = mInstances.get(type);
        if (instance == null) {
            try {
                instance = type.getDeclaredConstructor().newInstance();
            } catch (ReflectiveOperationException e) {
                throw new IllegalArgumentException("cannot create " + type.getName(), e);
            }
            mInstances.put(type, instance);
        }
        return (T) instance;
    }
}
