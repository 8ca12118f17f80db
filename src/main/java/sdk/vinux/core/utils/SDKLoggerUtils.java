/*
 * Formats a message with String.format and logs it through commons-logging under the given class's
 * logger; only the debug path checks the level first, so error messages are formatted on every
 * call.
 */
package sdk.vinux.core.utils;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * 日志工具类: 用 String.format 格式化后经 commons-logging 输出
 */
public class SDKLoggerUtils {

    public static void fmtDebug(Class<?> clazz, String format, Object... args) {
        Log log = LogFactory.getLog(clazz);
        if (log.isDebugEnabled()) {
            log.debug(String.format(format, args));
        }
    }

    public static void fmtError(Class<?> clazz, String format, Object... args) {
        LogFactory.getLog(clazz).error(String.format(format, args));
    }

    public static void fmtError(Class<?> clazz, Throwable e, String format, Object... args) {
        LogFactory.getLog(clazz).error(String.format(format, args), e);
    }
}
