// Stand-in for the game's net.minecraft.core.HolderLookup (written for this project; not the game's code).
package net.minecraft.core;

/** Registry lookups. */
public interface HolderLookup<T> {
    /** Access to the registries of one side (client level, server). */
    interface Provider {
    }
}
