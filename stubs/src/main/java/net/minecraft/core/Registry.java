// Stand-in for the game's net.minecraft.core.Registry (written for this project; not the game's code).
package net.minecraft.core;

import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

import java.util.Map;
import java.util.Optional;
import java.util.Set;

/** Values by id. See {@link MappedRegistry} for the one implementation. */
public interface Registry<T> extends Iterable<T> {
    ResourceKey<? extends Registry<T>> key();

    /** get(id): null when absent */
    T m_7745_(ResourceLocation id);

    /** containsKey(id) */
    default boolean m_7804_(ResourceLocation id) { return keySet().contains(id); }

    /** getKey(value): null when absent */
    ResourceLocation m_7981_(T value);

    /** getResourceKey(value) */
    Optional<ResourceKey<T>> m_7854_(T value);

    /** getHolder(key) */
    Optional<Holder.Reference<T>> m_203636_(ResourceKey<T> key);

    Set<ResourceLocation> keySet();

    Set<Map.Entry<ResourceKey<T>, T>> entrySet();

    int size();

    /** Adds a value under an id (what the game's registration does). */
    static <V, T extends V> T register(Registry<V> registry, ResourceLocation id, T value) {
        ((MappedRegistry<V>) registry).register(id, value);
        return value;
    }
}
