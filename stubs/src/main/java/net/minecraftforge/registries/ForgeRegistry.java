// Stand-in for the loader's net.minecraftforge.registries.ForgeRegistry (written for this project; not the loader's code).
package net.minecraftforge.registries;

import java.util.Collection;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

/** An id -> value table in registration order; an id or a value may be registered once. */
public class ForgeRegistry<V> implements IForgeRegistry<V> {
    /**
     * Only ids and values are kept; unlike the loader's registry, no numeric ids are assigned.
     */
    private final ResourceKey<Registry<V>> key;
    private final Map<ResourceLocation, V> byId = new LinkedHashMap<>();
    private final Map<V, ResourceLocation> byValue = new IdentityHashMap<>();

    ForgeRegistry(ResourceKey<Registry<V>> key) {
        this.key = key;
    }

    @Override
    public ResourceKey<Registry<V>> getRegistryKey() {
        return key;
    }

    @Override
    public ResourceLocation getRegistryName() {
        return key.m_135782_();
    }

    @Override
    public synchronized void register(ResourceLocation id, V value) {
        if (id == null || value == null) throw new IllegalArgumentException("Can't register a null id or value in " + getRegistryName());
        if (byId.containsKey(id)) throw new IllegalStateException("Duplicate registration " + id + " in " + getRegistryName());
        if (byValue.containsKey(value)) throw new IllegalStateException("Value of " + id + " already registered as " + byValue.get(value) + " in " + getRegistryName());
        byId.put(id, value);
        byValue.put(value, id);
    }

    @Override
    public boolean containsKey(ResourceLocation id) {
        return byId.containsKey(id);
    }

    @Override
    public boolean isEmpty() {
        return byId.isEmpty();
    }

    @Override
    public V getValue(ResourceLocation id) {
        // An id that is not registered gives null here, whereas the loader's registry answers its
        // default value when it has one.
        return byId.get(id);
    }

    @Override
    public ResourceLocation getKey(V value) {
        return byValue.get(value);
    }

    @Override
    public Optional<ResourceKey<V>> getResourceKey(V value) {
        ResourceLocation id = byValue.get(value);
        return id == null ? Optional.empty() : Optional.of(ResourceKey.m_135785_(key, id));
    }

    @Override
    public Set<ResourceLocation> getKeys() {
        return Collections.unmodifiableSet(new LinkedHashSet<>(byId.keySet()));
    }

    @Override
    public Collection<V> getValues() {
        return Collections.unmodifiableCollection(byId.values());
    }

    @Override
    public Set<Map.Entry<ResourceKey<V>, V>> getEntries() {
        Set<Map.Entry<ResourceKey<V>, V>> out = new LinkedHashSet<>();
        byId.forEach((id, v) -> out.add(Map.entry(ResourceKey.m_135785_(key, id), v)));
        return out;
    }

    @Override
    public Iterator<V> iterator() {
        return getValues().iterator();
    }
}
