// Stand-in for DataFixerUpper's com.mojang.serialization.DataResult (written for this project; not the library's code).
package com.mojang.serialization;

import java.util.Optional;

public final class DataResult<R> {
    private final R result;
    private final String error;

    private DataResult(R result, String error) {
        this.result = result;
        this.error = error;
    }

    public static <R> DataResult<R> success(R result) { return new DataResult<>(result, null); }
    public static <R> DataResult<R> error(String message) { return new DataResult<>(null, message); }

    public Optional<R> result() { return error == null ? Optional.ofNullable(result) : Optional.empty(); }
    /**
     * This gives the bare message, whereas DataFixerUpper's error() returns an object holding it.
     */
    public Optional<String> error() { return Optional.ofNullable(error); }
}
