// Stand-in for DataFixerUpper's com.mojang.serialization.Codec (written for this project; not the library's code).
package com.mojang.serialization;

/** Turns values into a data format and back. */
public interface Codec<A> {
    <T> DataResult<T> encodeStart(DynamicOps<T> ops, A input);

    <T> DataResult<A> parse(DynamicOps<T> ops, T input);

    /** Encodes nothing and always decodes to {@code value}. */
    static <A> Codec<A> unit(A value) {
        return new Codec<>() {
            @Override public <T> DataResult<T> encodeStart(DynamicOps<T> ops, A input) { return DataResult.success(ops.empty()); }
            @Override public <T> DataResult<A> parse(DynamicOps<T> ops, T input) { return DataResult.success(value); }
        };
    }
}
