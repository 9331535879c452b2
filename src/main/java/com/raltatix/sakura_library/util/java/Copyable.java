/*
 * Single-method contract that returns a T from copy(); implementers decide what copying means.
 */
package com.raltatix.sakura_library.util.java;

public interface Copyable<T> {
    T copy();
}
