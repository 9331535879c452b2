/*
 * Callback that takes one value of type V and returns nothing.
 */
package com.raltatix.sakura_library.util.java.function;

public interface Exe<V> {
    void run(V value);
}
