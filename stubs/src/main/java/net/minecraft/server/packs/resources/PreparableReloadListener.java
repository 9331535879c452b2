// Stand-in for the game's net.minecraft.server.packs.resources.PreparableReloadListener (written for this project; not the game's code).
package net.minecraft.server.packs.resources;

import net.minecraft.util.profiling.ProfilerFiller;

import java.util.concurrent.CompletableFuture;
import java.util.concurrent.Executor;

/** Reloads from a ResourceManager in a preparation step and an apply step. */
public interface PreparableReloadListener {
    /** reload */
    CompletableFuture<Void> m_5540_(PreparationBarrier barrier, ResourceManager manager, ProfilerFiller preparationsProfiler,
                                    ProfilerFiller reloadProfiler, Executor backgroundExecutor, Executor gameExecutor);

    /** getName */
    default String m_7812_() { return getClass().getSimpleName(); }

    interface PreparationBarrier {
        /** wait: passes the prepared value on once every listener has prepared */
        <T> CompletableFuture<T> m_6769_(T value);
    }
}
