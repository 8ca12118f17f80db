/*
 * Loads the classpath file sdk.ini once, while the class initializes, parses it with INI4j and
 * exposes the result as CONFIG_MAP, in the same way as the member_sdk.ini loader.
 */
package sdk.vinux.core.config;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

import org.springframework.core.io.ClassPathResource;

import sdk.vinux.core.utils.INI4j;
import sdk.vinux.core.utils.SDKLoggerUtils;

public class _SDKInitConfig {
    /**
     * Built once when the class initializes, so every later read of CONFIG_MAP shares that same
     * map.
     */
    public static final Map<String, LinkedHashMap<String, String>> CONFIG_MAP = buildConfig();

    private static Map<String, LinkedHashMap<String, String>> buildConfig() {
        if (CONFIG_MAP != null) {
            return CONFIG_MAP;
        }
        String fileName = "sdk.ini";
        // read as a stream, so the file is found inside a jar as well as on disk
        ClassPathResource cp = new ClassPathResource(fileName);
        INI4j ini = null;
        try {
            ini = new INI4j(cp.getInputStream());
        } catch (IOException e) {
            SDKLoggerUtils.fmtError(_SDKInitConfig.class, e, "加载文件出错。file:[%s]", fileName);
        }
        return ini.get();
    }

}
