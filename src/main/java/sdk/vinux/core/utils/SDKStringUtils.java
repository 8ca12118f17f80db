/*
 * Null-tolerant string helpers; blank means null or nothing but whitespace after trim.
 */
package sdk.vinux.core.utils;

import java.util.List;

/**
 * 字符串工具类, 传入 null 时不抛异常
 */
public class SDKStringUtils {

    public static boolean isBlank(String str) {
        return str == null || str.trim().isEmpty();
    }

    /**
     * 功能描述: [任一值为 null 或者 空白 即为 true]
     */
    public static boolean isBlank(Object... values) {
        // Each value is judged by its toString text, so a number is never blank, and an empty
        // argument array gives false.
        for (Object value : values) {
            if (value == null || isBlank(value.toString())) {
                return true;
            }
        }
        return false;
    }

    public static boolean isNotBlank(String str) {
        return !isBlank(str);
    }

    public static String upperCase(String str) {
        return str == null ? null : str.toUpperCase();
    }

    public static String trim(String str) {
        return str == null ? null : str.trim();
    }

    public static boolean equalsIgnoreCase(String str1, String str2) {
        // Two nulls count as equal; null against any text is false.
        return str1 == null ? str2 == null : str1.equalsIgnoreCase(str2);
    }

    public static String join(List<String> list, String separator) {
        return String.join(separator, list);
    }
}
