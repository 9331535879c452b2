// Stand-in for the loader's net.minecraftforge.registries.RegistryManager (written for this project; not the loader's code).
package net.minecraftforge.registries;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public class RegistryManager {
    public static final RegistryManager ACTIVE = new RegistryManager();

    private final Map<ResourceLocation, ForgeRegistry<?>> registries = new LinkedHashMap<>();

    /** The registry with that key, or null when no one has made it. */
    @SuppressWarnings("unchecked")
    public <V> ForgeRegistry<V> getRegistry(ResourceKey<? extends Registry<V>> key) {
        return (ForgeRegistry<V>) registries.get(key.m_135782_());
    }

    synchronized <V> ForgeRegistry<V> create(ResourceLocation name) {
        if (registries.containsKey(name)) throw new IllegalStateException("Registry " + name + " already exists");
        ForgeRegistry<V> registry = new ForgeRegistry<>(ResourceKey.m_135788_(name));
        registries.put(name, registry);
        return registry;
    }

    /** Every registry, in the order they were made (the loader fires RegisterEvent in this order). */
    public synchronized List<ForgeRegistry<?>> getRegistries() {
        return new ArrayList<>(registries.values());
    }
}
