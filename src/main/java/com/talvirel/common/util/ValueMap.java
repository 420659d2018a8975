/*
 * Thread-safe typed view over a map of loosely typed values. put stores the values, and each
 * getter coerces what it finds (a Number, a String or a Boolean) to the asked type. A bad or
 * missing value falls back to the default instead of throwing.
 */
package com.talvirel.common.util;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * In-memory key/value store behind AppConfig. Getters coerce the stored value to the asked type:
 * numbers and booleans may come back as String (Doubles are saved to SharedPreferences as
 * strings), so a String is parsed when a number or boolean is asked for. A value that is missing
 * or cannot be converted gives the default; the getters without a default give null, 0 or false.
 */
public class ValueMap {

    /**
     * ConcurrentHashMap allows reads and writes from several threads. It rejects null keys and
     * values, so a null key throws NullPointerException in every method.
     */
    private final Map<String, Object> values = new ConcurrentHashMap<String, Object>();

    /**
     * A null value removes the key.
     */
    public void put(String key, Object value) {
        // Needed because ConcurrentHashMap would throw on a null value; removing gives getters the
        // same result as a key never set.
        if (value == null) {
            values.remove(key);
        } else {
            values.put(key, value);
        }
    }

    public String getString(String key) {
        return getString(key, null);
    }

    public String getString(String key, String def) {
        Object value = values.get(key);
        // Any stored type becomes its toString: Integer 5 gives "5", Boolean true gives "true".
        return value == null ? def : value.toString();
    }

    public int getInt(String key) {
        return getInt(key, 0);
    }

    public int getInt(String key, int def) {
        Object value = values.get(key);
        if (value instanceof Number) {
            // intValue truncates and may wrap: Double 3.9 gives 3, Long 3000000000 gives
            // -1294967296.
            return ((Number) value).intValue();
        }
        if (value instanceof String) {
            try {
                // trim lets " 42 " parse as 42.
                return Integer.parseInt(((String) value).trim());
            } catch (NumberFormatException e) {
                // "3.0" and the like are read as a double and cut to int.
                try {
                    // "3.7" gives 3 and "1e3" gives 1000. "2147483648" fails parseInt and is
                    // clamped to Integer.MAX_VALUE by the cast, and "NaN" gives 0.
                    return (int) Double.parseDouble(((String) value).trim());
                } catch (NumberFormatException e2) {
                    return def;
                }
            }
        }
        return def;
    }

    public float getFloat(String key) {
        return getFloat(key, 0f);
    }

    public float getFloat(String key, float def) {
        Object value = values.get(key);
        if (value instanceof Number) {
            return ((Number) value).floatValue();
        }
        if (value instanceof String) {
            try {
                // parseFloat also accepts "1e3", "NaN" and "Infinity", so these return values
                // rather than def.
                return Float.parseFloat(((String) value).trim());
            } catch (NumberFormatException e) {
                return def;
            }
        }
        return def;
    }

    public double getDouble(String key) {
        return getDouble(key, 0d);
    }

    public double getDouble(String key, double def) {
        Object value = values.get(key);
        if (value instanceof Number) {
            return ((Number) value).doubleValue();
        }
        if (value instanceof String) {
            try {
                return Double.parseDouble(((String) value).trim());
            } catch (NumberFormatException e) {
                return def;
            }
        }
        return def;
    }

    public long getLong(String key) {
        return getLong(key, 0L);
    }

    public long getLong(String key, long def) {
        Object value = values.get(key);
        if (value instanceof Number) {
            return ((Number) value).longValue();
        }
        if (value instanceof String) {
            try {
                return Long.parseLong(((String) value).trim());
            } catch (NumberFormatException e) {
                try {
                    // Same fallback as getInt: "3.7" gives 3, and out-of-range decimals clamp to
                    // Long bounds.
                    return (long) Double.parseDouble(((String) value).trim());
                } catch (NumberFormatException e2) {
                    return def;
                }
            }
        }
        return def;
    }

    public boolean getBoolean(String key) {
        return getBoolean(key, false);
    }

    public boolean getBoolean(String key, boolean def) {
        Object value = values.get(key);
        if (value instanceof Boolean) {
            return (Boolean) value;
        }
        if (value instanceof String) {
            String s = ((String) value).trim();
            // Only "true" and "false", in any case, are recognised; "1" or "yes" as a String give
            // def.
            if ("true".equalsIgnoreCase(s)) {
                return true;
            }
            if ("false".equalsIgnoreCase(s)) {
                return false;
            }
            return def;
        }
        if (value instanceof Number) {
            // A Number is tested after truncation, so Integer 1 gives true but Double 0.5 gives
            // false.
            return ((Number) value).intValue() != 0;
        }
        return def;
    }
}
