/*
 * Combines the Forge registry under KEY with synchronized in-memory maps of buffs added at
 * runtime. Mods build a DeferredRegister with createDeferredRegister, add factories through
 * register, and can call verifyIds once the registry is active to log entries whose getId differs
 * from their key. Lookups by id or path try the Forge registry first and then the dynamic maps;
 * values, keys and size combine both sources. DYNAMIC and DYNAMIC_BY_PATH are shared static state,
 * read and changed only inside synchronized methods.
 */
package com.raltatix.sakura_library.api.buff;

import com.raltatix.sakura_library.SakuraLibrary;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.function.Function;

import javax.annotation.Nullable;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.IForgeRegistry;
import net.minecraftforge.registries.RegistryManager;
import net.minecraftforge.registries.RegistryObject;

import org.jetbrains.annotations.NotNull;

/**
 * Forge-backed registry helper for custom buffs.
 *
 * <p>Each consumer mod creates its own {@link DeferredRegister}, registers buff providers,
 * then calls {@link #verifyIds()} after the registries are live.
 *
 * <p>Dynamic {@link com.raltatix.sakura_library.api.buff.SLBuff} registration is also
 * available at runtime.
 */
public final class SLBuffRegistry {

    public static final ResourceKey<Registry<SLBuff>> KEY = ResourceKey.m_135788_(
            ResourceLocation.fromNamespaceAndPath("sakura_library", "buff")
    );

    /**
     * Insertion-ordered, so values and keys list runtime buffs in registration order after the
     * Forge entries.
     */
    private static final Map<ResourceLocation, SLBuff> DYNAMIC = new LinkedHashMap<>();
    /**
     * Maps a bare path to a single dynamic buff; when several ids share a path, the buff already
     * holding it keeps it.
     */
    private static final Map<String, SLBuff> DYNAMIC_BY_PATH = new LinkedHashMap<>();

    private SLBuffRegistry() { }

    @NotNull
    public static DeferredRegister<SLBuff> createDeferredRegister(@NotNull String modid) {
        return DeferredRegister.create(KEY, modid);
    }

    /**
     * Registers a buff factory, passing it the resource id built from {@code modid} and {@code path}.
     */
    @NotNull
    public static RegistryObject<SLBuff> register(@NotNull DeferredRegister<SLBuff> register,
                                                 @NotNull String modid,
                                                 @NotNull String path,
                                                 @NotNull Function<ResourceLocation, SLBuff> factory) {
        // The entry key is the DeferredRegister's own namespace plus path, while the factory
        // receives modid plus path. If modid differs from the register's namespace the two
        // disagree, which verifyIds reports. The factory runs only when the register creates the
        // entry.
        ResourceLocation id = ResourceLocation.fromNamespaceAndPath(modid, path);
        return register.register(path, () -> factory.apply(id));
    }

    @Nullable
    public static IForgeRegistry<SLBuff> registry() {
        // Null until the custom registry exists; every caller here treats null as an empty Forge
        // side.
        return RegistryManager.ACTIVE.getRegistry(KEY);
    }

    public static void verifyIds() {
        IForgeRegistry<SLBuff> reg = registry();
        // Does nothing while the registry is unavailable, and mismatches are only logged, not
        // corrected.
        if (reg == null) return;
        for (var entry : reg.getEntries()) {
            ResourceLocation key = entry.getKey().m_135782_();
            ResourceLocation declared = entry.getValue().getId();
            if (!key.equals(declared)) {
                SakuraLibrary.LOGGER.error(
                        "Buff '{}' declares id {} but is registered as {}; lookups by declared id will miss",
                        entry.getValue().getClass().getSimpleName(),
                        declared,
                        key
                );
            }
        }
    }

    /**
     * Register a buff at runtime, outside the Forge registry.
     */
    public static synchronized void registerDynamic(SLBuff buff) {
        // Only ids already in the Forge registry are refused; an existing dynamic id is replaced.
        // No conflict check is made while registry() returns null.
        ResourceLocation id = buff.getId();
        IForgeRegistry<SLBuff> reg = registry();
        if (reg != null && reg.containsKey(id)) {
            throw new IllegalStateException("Cannot override a registered buff: " + id);
        }
        SLBuff previous = DYNAMIC.put(id, buff);
        // The replaced buff gives up the path only if it held it. putIfAbsent then hands the path
        // to the new buff only when no other dynamic buff holds it: with a:foo registered first, a
        // later b:foo does not take "foo".
        if (previous != null) DYNAMIC_BY_PATH.remove(previous.getId().m_135815_(), previous);
        DYNAMIC_BY_PATH.putIfAbsent(id.m_135815_(), buff);
    }

    /** Removes a dynamically registered buff. Built-in/registry entries are never affected. */
    public static synchronized void removeDynamic(@Nullable ResourceLocation id) {
        if (id == null) return;
        // Removing with the value clears the path only when this exact buff held it, so removing a
        // buff that never got the path leaves the holder alone.
        SLBuff removed = DYNAMIC.remove(id);
        // A freed path goes to the first remaining dynamic buff that shares it.
        if (removed != null && DYNAMIC_BY_PATH.remove(removed.getId().m_135815_(), removed)) {
            // Rescans in insertion order: removing a:foo hands "foo" to b:foo if b was the next
            // one registered. putIfAbsent leaves paths that still have a holder unchanged.
            DYNAMIC.values().forEach(other -> DYNAMIC_BY_PATH.putIfAbsent(other.getId().m_135815_(), other));
        }
    }

    /**
     * Only runtime entries are dropped; the Forge registry is untouched.
     */
    public static synchronized void clearDynamic() {
        DYNAMIC.clear();
        DYNAMIC_BY_PATH.clear();
    }

    public static synchronized Set<ResourceLocation> dynamicIds() {
        // Returns a snapshot; later registrations and removals do not show up in it.
        return new LinkedHashSet<>(DYNAMIC.keySet());
    }

    @Nullable
    public static synchronized SLBuff get(@Nullable ResourceLocation id) {
        // Forge entries are checked first. registerDynamic refuses Forge ids, so this order only
        // matters for a dynamic buff added while registry() was null.
        if (id == null) return null;
        IForgeRegistry<SLBuff> reg = registry();
        SLBuff registered = reg == null ? null : reg.getValue(id);
        if (registered != null) return registered;
        return DYNAMIC.get(id);
    }

    @Nullable
    public static synchronized SLBuff byPath(@Nullable String path) {
        if (path == null) return null;
        IForgeRegistry<SLBuff> reg = registry();
        if (reg != null) {
            // Linear scan in the registry's key order. When two namespaces use the same path, the
            // first match wins, and dynamic buffs are consulted only when no Forge key matches.
            for (ResourceLocation id : reg.getKeys()) {
                if (id.m_135815_().equals(path)) return reg.getValue(id);
            }
        }
        return DYNAMIC_BY_PATH.get(path);
    }

    @NotNull
    public static Optional<SLBuff> getOptional(@Nullable ResourceLocation id) {
        return Optional.ofNullable(get(id));
    }

    public static boolean contains(@Nullable ResourceLocation id) {
        return get(id) != null;
    }

    @NotNull
    public static synchronized Collection<SLBuff> values() {
        IForgeRegistry<SLBuff> reg = registry();
        // Sized for both sources, with Forge values before dynamic ones. List.copyOf makes the
        // returned list unmodifiable.
        List<SLBuff> out = new ArrayList<>((reg == null ? 0 : reg.getValues().size()) + DYNAMIC.size());
        if (reg != null) out.addAll(reg.getValues());
        out.addAll(DYNAMIC.values());
        return List.copyOf(out);
    }

    @NotNull
    public static synchronized Collection<ResourceLocation> keys() {
        IForgeRegistry<SLBuff> reg = registry();
        // Same layout as values: Forge keys first, then dynamic ids in insertion order.
        List<ResourceLocation> out = new ArrayList<>((reg == null ? 0 : reg.getKeys().size()) + DYNAMIC.size());
        if (reg != null) out.addAll(reg.getKeys());
        out.addAll(DYNAMIC.keySet());
        return List.copyOf(out);
    }

    public static synchronized int size() {
        IForgeRegistry<SLBuff> reg = registry();
        return (reg == null ? 0 : reg.getKeys().size()) + DYNAMIC.size();
    }

    @Nullable
    public static ResourceLocation idOf(@Nullable SLBuff buff) {
        if (buff == null) return null;
        IForgeRegistry<SLBuff> reg = registry();
        // Prefers the key the Forge registry holds for this object and falls back to the buff's
        // own getId for dynamic buffs. The two differ exactly when verifyIds would log a mismatch.
        ResourceLocation key = reg == null ? null : reg.getKey(buff);
        return key != null ? key : buff.getId();
    }
}
