/*
 * Parses INI text once, in the constructor, into section names mapped to key/value pairs, both
 * kept in file order, and get() returns that map itself rather than a copy.
 */
package sdk.vinux.core.utils;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.io.IOUtils;

/**
 * 读取 ini 文件: [section] 分段, 每行 key = value, 以 ; 或 # 开头的行是注释
 */
public class INI4j {

    private final Map<String, LinkedHashMap<String, String>> sections = new LinkedHashMap<String, LinkedHashMap<String, String>>();

    public INI4j(InputStream in) throws IOException {
        List<String> lines;
        try {
            lines = IOUtils.readLines(in, StandardCharsets.UTF_8);
        } finally {
            // Closed here even when reading fails, so the caller must not use the stream
            // afterwards.
            in.close();
        }
        LinkedHashMap<String, String> section = null;
        for (String each : lines) {
            String line = each.trim();
            if (line.isEmpty() || line.startsWith(";") || line.startsWith("#")) {
                continue;
            }
            if (line.startsWith("[") && line.endsWith("]")) {
                section = new LinkedHashMap<String, String>();
                // A repeated section name replaces the earlier section's pairs.
                sections.put(line.substring(1, line.length() - 1).trim(), section);
                continue;
            }
            int index = line.indexOf('=');
            // Keys before any section header, lines without '=' and lines starting with '=' are
            // dropped; the split is at the first '=', so "a = b=c" gives a -> "b=c".
            if (section != null && index > 0) {
                section.put(line.substring(0, index).trim(), line.substring(index + 1).trim());
            }
        }
    }

    /**
     * 功能描述: [所有分段, 分段名 -> (key -> value)]
     *
     * @return Map<String, LinkedHashMap<String, String>>
     */
    public Map<String, LinkedHashMap<String, String>> get() {
        return sections;
    }
}
