// Stand-in for the game's net.minecraft.core.RegistryAccess (written for this project; not the game's code).
package net.minecraft.core;

import net.minecraft.resources.ResourceKey;

import java.util.Optional;

/** The registries a side can see. */
public interface RegistryAccess extends HolderLookup.Provider {
    /** registry(key) */
    <E> Optional<Registry<E>> m_6632_(ResourceKey<? extends Registry<? extends E>> key);

    /** registryOrThrow(key) */
    default <E> Registry<E> m_175515_(ResourceKey<? extends Registry<? extends E>> key) {
        return this.<E>m_6632_(key).orElseThrow(() -> new IllegalStateException("Missing registry: " + key));
    }

    /** An access whose set of registries no longer changes. */
    interface Frozen extends RegistryAccess {
    }

    /** fromRegistryOfRegistries: every registry registered in the given one */
    @SuppressWarnings("unchecked")
    static Frozen m_206165_(Registry<? extends Registry<?>> registries) {
        return new Frozen() {
            @Override
            public <E> Optional<Registry<E>> m_6632_(ResourceKey<? extends Registry<? extends E>> key) {
                return Optional.ofNullable((Registry<E>) registries.m_7745_(key.m_135782_()));
            }
        };
    }
}
