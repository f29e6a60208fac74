/*
 * Returns the empty string for null and returns any other value unchanged.
 */
package com.xm.ark.base.utils;

/**
 * protobuf的字段不接受null：设置字符串字段前转换
 */
public class ProtobufUtils {

    public static String toNonNullString(String value) {
        return value == null ? "" : value;
    }
}
