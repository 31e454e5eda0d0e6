/*
 * Null-aware emptiness checks: null and the zero-length string count as empty, and whitespace does
 * not.
 */
package com.evrimex.dev.util;

public final class StringUtil {

    private StringUtil() {
    }

    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }

    public static boolean notEmpty(String str) {
        return !isEmpty(str);
    }
}
