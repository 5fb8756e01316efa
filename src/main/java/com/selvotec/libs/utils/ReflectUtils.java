/*
 * Finds, by reflection, the enclosing instance captured by an inner or anonymous class object.
 */
package com.selvotec.libs.utils;

import java.lang.reflect.Field;

/**
 * 反射小工具
 */
public final class ReflectUtils {

    private ReflectUtils() {
    }

    /**
     * 内部类/匿名类对象所属的外部类对象（编译器生成的 this$0 字段），没有时返回 null
     */
    public static Object getExternalClass(Object inner) {
        if (inner == null) {
            return null;
        }
        // Walks up the superclass chain, because the runtime class may not declare the this$ field
        // itself; the first synthetic this$-prefixed field found is read and returned.
        for (Class<?> c = inner.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                if (field.isSynthetic() && field.getName().startsWith("this$")) {
                    try {
                        field.setAccessible(true);
                        return field.get(inner);
                    } catch (IllegalAccessException e) {
                        return null;
                    }
                }
            }
        }
        return null;
    }
}
