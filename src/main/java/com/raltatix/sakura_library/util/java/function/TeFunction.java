/*
 * Three-argument function; the result type is the fourth parameter M, not R.
 */
package com.raltatix.sakura_library.util.java.function;

@FunctionalInterface
public interface TeFunction<T, U, R, M> {

    M apply(T one, U two,R three);
}
