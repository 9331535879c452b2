// Stand-in for the game's net.minecraft.core.LayeredRegistryAccess (written for this project; not the game's code).
package net.minecraft.core;

import net.minecraft.resources.ResourceKey;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

/** Registry accesses stacked in named layers; lookups go through every layer in order. */
public class LayeredRegistryAccess<T> {
    private final List<T> keys;
    private final Map<T, RegistryAccess.Frozen> values;

    public LayeredRegistryAccess(List<T> keys) {
        this.keys = List.copyOf(keys);
        this.values = new LinkedHashMap<>();
    }

    private LayeredRegistryAccess(List<T> keys, Map<T, RegistryAccess.Frozen> values) {
        this.keys = keys;
        this.values = values;
    }

    /** replaceFrom(layer, accesses...): a copy with this layer (and the following ones) set */
    public LayeredRegistryAccess<T> m_247705_(T layer, RegistryAccess.Frozen... accesses) {
        int start = keys.indexOf(layer);
        if (start < 0) throw new IllegalStateException("Can't find " + layer + " inside " + keys);
        if (accesses.length > keys.size() - start) throw new IllegalStateException("Too many values to replace");
        Map<T, RegistryAccess.Frozen> copy = new LinkedHashMap<>(values);
        for (int i = 0; i < accesses.length; i++) copy.put(keys.get(start + i), accesses[i]);
        return new LayeredRegistryAccess<>(keys, copy);
    }

    /** compositeAccess: all layers as one */
    public RegistryAccess.Frozen m_247579_() {
        List<RegistryAccess.Frozen> layers = new ArrayList<>();
        for (T key : keys) if (values.get(key) != null) layers.add(values.get(key));
        return new RegistryAccess.Frozen() {
            @Override
            public <E> Optional<Registry<E>> m_6632_(ResourceKey<? extends Registry<? extends E>> key) {
                for (RegistryAccess.Frozen layer : layers) {
                    Optional<Registry<E>> found = layer.m_6632_(key);
                    if (found.isPresent()) return found;
                }
                return Optional.empty();
            }
        };
    }
}
