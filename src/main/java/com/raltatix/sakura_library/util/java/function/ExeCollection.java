/*
 * Callback that receives a value together with an int index and returns nothing.
 */
package com.raltatix.sakura_library.util.java.function;

@FunctionalInterface
public interface ExeCollection<V> {
    void run(V value, int index);
}
