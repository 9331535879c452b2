/*
 * Fixed-size holder of untyped values that are read and written by index.
 */
package com.raltatix.sakura_library.util.java;

public class Args {

    protected final Object[] values;

    public Args(Object... values) {
        this.values = values;
    }

    public Args() {
        this(new Object[0]);
    }

    public int size() {
        return this.values.length;
    }

    @SuppressWarnings("unchecked")
    public <T> T get(int index) {
        return (T) this.values[index];
    }

    public <T> void set(int index, T value) {
        this.values[index] = value;
    }
}
