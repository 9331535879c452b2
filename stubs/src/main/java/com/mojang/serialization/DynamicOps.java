// Stand-in for DataFixerUpper's com.mojang.serialization.DynamicOps (written for this project; not the library's code).
package com.mojang.serialization;

/** A data format (NBT, JSON ...) that values are encoded into. */
public interface DynamicOps<T> {
    T empty();
}
