/*
 * Copies object state by reflection. copy builds a fresh instance of the source's runtime class
 * through its no-arg constructor, and copyInto writes into an existing target; both go through
 * copyFields, which takes its field list from getCopyableFields. The copy is shallow, because each
 * value, including references to arrays and collections, is assigned as it is. Final fields are
 * never copied, so they keep whatever the constructor set.
 */
package net.belmelor.net.util;

import androidx.annotation.Nullable;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 基于反射的对象拷贝工具。根据字段遍历逻辑自动复制字段（包括父类非静态非 final 字段）。
 * copy() / copyInto() 使用字段缓存提升性能。
 */
public final class ReflectCopyUtil {


    /** 各类 Class -> 可拷贝字段列表（含父类），已 setAccessible */
    private static final Map<Class<?>, Field[]> FIELD_CACHE = new ConcurrentHashMap<>();

    private ReflectCopyUtil() {
    }

    /**
     * 使用默认构造创建 source 真实类型的实例，并拷贝所有可拷贝字段。
     *
     * @param source 待拷贝的对象，可为 null
     * @param <T>    对象类型
     * @return 新实例；source 为 null 时返回 null
     */
    @Nullable
    @SuppressWarnings("unchecked")
    public static <T> T copy(@Nullable T source) {
        if (source == null) {
            return null;
        }
        Class<?> cls = source.getClass();
        try {
            // The runtime class is used rather than T, so a subclass instance is copied as that
            // subclass; a class with no no-arg constructor, such as a non-static inner class,
            // fails here and is wrapped below.
            T target = newInstance((Class<T>) cls);
            copyFields(source, target, cls);
            return target;
        } catch (Exception e) {
            throw new IllegalStateException("ReflectCopyUtil.copy failed for " + cls.getName()
                    + " (需要可访问的无参构造方法)", e);
        }
    }

    /**
     * 将 source 的字段值拷贝到 target（不创建新对象）。
     *
     * @param source 源对象
     * @param target 目标对象
     * @param cls    要拷贝的类（一般为 source 的 getClass()，用于解析父类链）
     */
    private static void copyFields(Object source, Object target, Class<?> cls) throws IllegalAccessException {
        Field[] fields = getCopyableFields(cls);
        for (Field f : fields) {
            Object value = f.get(source);
            f.set(target, value);
        }
    }

    /**
     * 将 source 的可拷贝字段拷贝到已有的 target；任一为 null 时不做任何事。
     *
     * @param source 源对象
     * @param target 目标对象，需与 source 同类或兼容（同一类层次字段可赋值）
     * @param <T>    对象类型
     */
    public static <T> void copyInto(T source, T target) {
        if (source == null || target == null) {
            return;
        }
        try {
            // The fields come from the source's class, so target must be that class or a subclass
            // of it; otherwise Field.set throws an IllegalArgumentException, which is not caught
            // here and propagates.
            copyFields(source, target, source.getClass());
        } catch (IllegalAccessException e) {
            throw new IllegalStateException("ReflectCopyUtil.copyInto failed for " + source.getClass().getName(), e);
        }
    }

    /**
     * 遍历 cls 及其父类，收集所有非静态、非 final、非 synthetic 字段并设为可访问。
     * 结果经 FIELD_CACHE 缓存，相同类不会重复反射。
     */
    private static Field[] getCopyableFields(Class<?> cls) {
        Field[] cached = FIELD_CACHE.get(cls);
        if (cached != null) {
            return cached;
        }
        List<Field> list = new ArrayList<>();
        Class<?> c = cls;
        // Walks from the class up to just below Object, subclass fields first; a superclass field
        // hidden by a same-named subclass field is a separate Field and is copied too.
        while (c != null && c != Object.class) {
            for (Field f : c.getDeclaredFields()) {
                int m = f.getModifiers();
                if (Modifier.isStatic(m) || Modifier.isFinal(m) || f.isSynthetic()) {
                    continue;
                }
                f.setAccessible(true);
                list.add(f);
            }
            c = c.getSuperclass();
        }
        Field[] result = list.toArray(new Field[0]);
        // Two threads that miss the cache together each build an array of the same fields and the
        // later put wins, so no lock is needed.
        FIELD_CACHE.put(cls, result);
        return result;
    }

    /** 通过无参构造器（含非 public，setAccessible 后可用）创建实例 */
    private static <T> T newInstance(Class<T> cls) throws Exception {
        Constructor<T> c = cls.getDeclaredConstructor();
        c.setAccessible(true);
        return c.newInstance();
    }
}
