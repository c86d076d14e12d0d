package com.google.firebase.remoteconfig;

import java.util.HashMap;
import java.util.Map;

/** Stand-in for Firebase Remote Config, whose server can't be had here: it answers from the defaults. */
public class FirebaseRemoteConfig {
    private static final FirebaseRemoteConfig INSTANCE = new FirebaseRemoteConfig();
    private Map<String, Object> mDefaults = new HashMap<>();

    public static FirebaseRemoteConfig getInstance() {
        return INSTANCE;
    }

    public void setDefaults(Map<String, Object> defaults) {
        mDefaults = defaults;
    }

    public long getLong(String key) {
        Object value = mDefaults.get(key);
        return value instanceof Number ? ((Number) value).longValue() : 0;
    }

    public boolean getBoolean(String key) {
        return Boolean.TRUE.equals(mDefaults.get(key));
    }
}
