// Stand-in for the game's net.minecraft.core.MappedRegistry (written for this project; not the game's code).
package net.minecraft.core;

import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;

import java.util.AbstractMap;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Optional;
import java.util.Set;

/** A registry backed by maps; anyone may register into it. */
public class MappedRegistry<T> implements Registry<T> {
    private final ResourceKey<? extends Registry<T>> key;
    private final Map<ResourceLocation, Holder.Reference<T>> byId = new LinkedHashMap<>();
    private final Map<T, Holder.Reference<T>> byValue = new IdentityHashMap<>();

    public MappedRegistry(ResourceKey<? extends Registry<T>> key) { this.key = key; }

    /**
     * Registering works at any time because no frozen state is checked; the game's registry throws
     * once it has been frozen.
     */
    public synchronized Holder.Reference<T> register(ResourceLocation id, T value) {
        if (byId.containsKey(id)) throw new IllegalStateException("Adding duplicate key '" + id + "' to registry " + key.m_135782_());
        Holder.Reference<T> holder = new Holder.Reference<>(ResourceKey.m_135785_(key, id), value);
        byId.put(id, holder);
        byValue.put(value, holder);
        return holder;
    }

    /** Takes every entry out of every tag, before tags are bound anew. */
    public void clearTags() {
        for (Holder.Reference<T> holder : byId.values()) holder.tags().clear();
    }

    /** Puts the entry with this id into the tag. */
    public void bindTag(TagKey<T> tag, ResourceLocation id) {
        Holder.Reference<T> holder = byId.get(id);
        if (holder != null) holder.tags().add(tag);
    }

    @Override public ResourceKey<? extends Registry<T>> key() { return key; }

    @Override public T m_7745_(ResourceLocation id) {
        Holder.Reference<T> h = id == null ? null : byId.get(id);
        return h == null ? null : h.m_203334_();
    }

    @Override public ResourceLocation m_7981_(T value) {
        Holder.Reference<T> h = byValue.get(value);
        return h == null ? null : h.key().m_135782_();
    }

    @Override public Optional<ResourceKey<T>> m_7854_(T value) {
        Holder.Reference<T> h = byValue.get(value);
        return h == null ? Optional.empty() : Optional.of(h.key());
    }

    @Override public Optional<Holder.Reference<T>> m_203636_(ResourceKey<T> key) {
        return key.registry().equals(this.key.m_135782_()) ? Optional.ofNullable(byId.get(key.m_135782_())) : Optional.empty();
    }

    /**
     * This hands out the map's live key view, so removing an id through it drops that entry here;
     * the game's registry returns an unmodifiable view instead.
     */
    @Override public Set<ResourceLocation> keySet() { return byId.keySet(); }

    @Override public Set<Map.Entry<ResourceKey<T>, T>> entrySet() {
        Set<Map.Entry<ResourceKey<T>, T>> set = new LinkedHashSet<>();
        for (Holder.Reference<T> h : byId.values()) set.add(new AbstractMap.SimpleImmutableEntry<>(h.key(), h.m_203334_()));
        return set;
    }

    @Override public int size() { return byId.size(); }

    @Override public Iterator<T> iterator() { return byId.values().stream().map(Holder.Reference::m_203334_).iterator(); }

    @Override public String toString() { return "Registry[" + key.m_135782_() + " (" + byId.size() + ")]"; }
}
