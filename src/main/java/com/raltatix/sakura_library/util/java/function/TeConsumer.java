/*
 * Three-argument consumer that takes values of three types and returns nothing.
 */
package com.raltatix.sakura_library.util.java.function;

@FunctionalInterface
public interface TeConsumer<T, U, M> {

    void accept(T one, U two,M three);
}
