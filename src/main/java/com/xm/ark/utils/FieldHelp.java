/*
 * Reads a field by name through reflection, opening private access first. getDeclaredField
 * searches only the given class, so declaring must be the exact class that declares the field. For
 * a static field, target may be null.
 */
package com.xm.ark.utils;

import java.lang.reflect.Field;

/**
 * 反射读取字段：取出对象在指定类中声明的字段的值（可为私有字段）。
 */
public final class FieldHelp {

    private FieldHelp() {
    }

    /**
     * @param target    读取字段的对象
     * @param declaring 声明该字段的类（target 的类或其父类）
     * @param fieldName 字段名
     * @return 字段的值
     * @throws Exception 字段不存在或不可读
     */
    public static Object getField(Object target, Class<?> declaring, String fieldName) throws Exception {
        Field field = declaring.getDeclaredField(fieldName);
        field.setAccessible(true);
        return field.get(target);
    }
}
