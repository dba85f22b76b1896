// Stand-in for Glide's Options: named values passed to loaders, decoders and transcoders.
package com.bumptech.glide.load;

import java.util.HashMap;
import java.util.Map;

public final class Options {
    private final Map<String, Object> values = new HashMap<>();

    public <T> Options set(String key, T value) {
        values.put(key, value);
        return this;
    }

    @SuppressWarnings("unchecked")
    public <T> T get(String key) {
        return (T) values.get(key);
    }

    public void putAll(Options other) {
        values.putAll(other.values);
    }
}
