// Stand-in for the game's net.minecraft.util.profiling.ProfilerFiller (written for this project; not the game's code).
package net.minecraft.util.profiling;

/** Profiler sections; the stand-in records nothing. */
public interface ProfilerFiller {
    default void push(String name) { }
    default void pop() { }
}
