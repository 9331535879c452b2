/*
 * Holds one typed configuration value with its path, comment and a default that is the fallback
 * for every failed or unmatched read. Raw values from the file or a sync packet enter through
 * updateFromRaw. It converts them to the default's runtime class, then clamps numbers to any range
 * given to setRange.
 */
package com.raltatix.sakura_library.api.config;

import java.util.List;
import java.util.Objects;

public class ConfigProperty<T> {

    private final String path;
    private T value;
    private final T defaultValue;
    private final String comment;

    private Number minValue = null;
    private Number maxValue = null;

    /**
     * 构造配置属性。
     *
     * @param path         属性在配置文件中的路径
     * @param defaultValue 默认的值
     * @param comment      注释
     */
    public ConfigProperty(String path, T defaultValue, String comment) {
        this.path = path;
        // Rejecting null here matters because updateFromRaw calls defaultValue.getClass() on every
        // read.
        this.defaultValue = Objects.requireNonNull(defaultValue, "Default value cannot be null for path: " + path);
        this.value = defaultValue;
        this.comment = comment;
    }

    public T get() {
        return value;
    }

    /**
     * Clamping only applies once both bounds are non-null, and it runs at once. For example, a
     * default of 150 with a range of 0..100 becomes 100.
     */
    public void setRange(Number min, Number max) {
        this.minValue = min;
        this.maxValue = max;
        clampValue();
    }

    /**
     * 显式的根据传入的原始数据（通常是从 Toml 文件中读取的，如 Double、String）强制转换为目标泛型。
     *
     * @return 当前值是否发生了变化
     */
    public boolean updateFromRaw(Object rawValue) {
        if (rawValue == null) {
            boolean changed = !Objects.equals(this.value, this.defaultValue);
            this.value = this.defaultValue;
            return changed;
        }

        T oldVal = this.value;
        try {
            // Conversion follows the default's class, not T, because generics are erased. For
            // example, a Double 3.7 read for an Integer default becomes 3 through intValue.
            Class<?> clazz = defaultValue.getClass();
            if (clazz == Integer.class && rawValue instanceof Number num) {
                this.value = (T) Integer.valueOf(num.intValue());
            } else if (clazz == Long.class && rawValue instanceof Number num) {
                this.value = (T) Long.valueOf(num.longValue());
            } else if (clazz == Double.class && rawValue instanceof Number num) {
                this.value = (T) Double.valueOf(num.doubleValue());
            } else if (clazz == Float.class && rawValue instanceof Number num) {
                this.value = (T) Float.valueOf(num.floatValue());
            } else if (clazz == Boolean.class && rawValue instanceof Boolean val) {
                this.value = (T) val;
            } else if (defaultValue instanceof Enum) {
                Class<Enum> enumClass = (Class<Enum>) clazz;
                Enum found = null;
                String rawStr = rawValue.toString().trim();
                for (Enum e : enumClass.getEnumConstants()) {
                    if (e.name().equalsIgnoreCase(rawStr)) {
                        found = e;
                        break;
                    }
                }
                this.value = found != null ? (T) found : defaultValue;
            } else if (defaultValue instanceof List && rawValue instanceof List<?> list) {
                // List.copyOf yields an unmodifiable copy. A null element makes it throw, and the
                // catch below then restores the default.
                this.value = (T) List.copyOf(list);
            } else if (clazz.isInstance(rawValue)) {
                this.value = (T) rawValue;
            } else {
                this.value = defaultValue;
            }

            // Clamp range value if matched
            clampValue();
        } catch (Exception e) {
            this.value = defaultValue;
        }

        // Old and new are compared after clamping, so a read that clamps back to the current value
        // reports no change.
        return !Objects.equals(oldVal, this.value);
    }

    /**
     * Compares in double so any Number type works, then casts back to the default's type. For
     * example, 1e12 against an int range of 0..100 stores Integer 100.
     */
    @SuppressWarnings("unchecked")
    private void clampValue() {
        if (minValue != null && maxValue != null && value instanceof Number num) {
            double val = num.doubleValue();
            double min = minValue.doubleValue();
            double max = maxValue.doubleValue();

            if (val < min || val > max) {
                double clamped = Math.max(min, Math.min(max, val));
                if (defaultValue instanceof Integer) this.value = (T) Integer.valueOf((int) clamped);
                else if (defaultValue instanceof Long) this.value = (T) Long.valueOf((long) clamped);
                else if (defaultValue instanceof Double) this.value = (T) Double.valueOf(clamped);
                else if (defaultValue instanceof Float) this.value = (T) Float.valueOf((float) clamped);
            }
        }
    }

    public T getDefault() {
        return defaultValue;
    }

    public String getComment() {
        return comment;
    }

    public String getPath() {
        return path;
    }
}
