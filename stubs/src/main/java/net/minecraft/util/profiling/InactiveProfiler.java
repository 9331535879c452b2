// Stand-in for the game's net.minecraft.util.profiling.InactiveProfiler (written for this project; not the game's code).
package net.minecraft.util.profiling;

public class InactiveProfiler implements ProfilerFiller {
    public static final InactiveProfiler INSTANCE = new InactiveProfiler();

    private InactiveProfiler() { }
}
