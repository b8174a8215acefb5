// Stand-in for Firebase Remote Config's ConfigContainer: one set of key/value strings.
package com.google.firebase.remoteconfig.internal;

import java.util.HashMap;
import java.util.Map;

public class ConfigContainer {
    final Map<String, String> configs = new HashMap<>();

    public ConfigContainer(Map<String, ?> values) {
        for (Map.Entry<String, ?> entry : values.entrySet()) {
            configs.put(entry.getKey(), String.valueOf(entry.getValue()));
        }
    }
}
