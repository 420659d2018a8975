/*
 * Gives each distinct key the next free int, in first-seen order. Keys "a", null, "a", "b" give 0,
 * 1, 0, 2.
 */
package com.talvirel.common.adapter;

import java.util.HashMap;
import java.util.Map;

/**
 * Turns arbitrary row type keys into the small ints BaseAdapter expects. Keys are numbered in the
 * order they are first seen, so n distinct keys (null counts as one) give 0..n-1.
 */
public class ItemTypeHelper {

    /**
     * HashMap allows a null key, which is what lets the default null key get a number.
     */
    private final Map<Object, Integer> types = new HashMap<>();

    public int getItemType(Object key) {
        Integer type = types.get(key);
        if (type == null) {
            // The size before the put is the next unused number.
            type = types.size();
            types.put(key, type);
        }
        return type;
    }
}
