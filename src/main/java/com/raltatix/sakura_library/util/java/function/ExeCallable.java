/*
 * A function from V to V, usable wherever a java.util.function.Function is expected.
 */
package com.raltatix.sakura_library.util.java.function;

import java.util.function.Function;

@FunctionalInterface
public interface ExeCallable<V> extends Function<V,V> {
}
