/*
 * Null-safe check where null and zero-length both count as empty.
 */
package com.app.daewoocab.utils;

public class StringUtils {

    public static boolean isEmpty(String value) {
        return value == null || value.length() == 0;
    }
}
