// Stand-in for Firebase Remote Config's ConfigContainer, kept under its minified name: one set of key/value strings.
package c.e.b.m.n;

import java.util.HashMap;
import java.util.Map;

public class f_2 {
    final Map<String, String> configs = new HashMap<>();

    public f_2(Map<String, ?> values) {
        for (Map.Entry<String, ?> entry : values.entrySet()) {
            configs.put(entry.getKey(), String.valueOf(entry.getValue()));
        }
    }
}
