// Stand-in for the loader's net.minecraftforge.common.util.NonNullSupplier (written for this project; not the loader's code).
package net.minecraftforge.common.util;

@FunctionalInterface
public interface NonNullSupplier<T> {
    T get();
}
