// Stand-in for the loader's net.minecraftforge.registries.DeferredRegister (written for this project; not the loader's code).
package net.minecraftforge.registries;

import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Supplier;
import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.eventbus.api.IEventBus;

/** Collects entries of one mod for one registry and registers them when that registry's RegisterEvent fires on the mod bus. */
public class DeferredRegister<T> {
    private final ResourceKey<? extends Registry<T>> registryKey;
    private final String modid;
    private final Map<RegistryObject<T>, Supplier<? extends T>> entries = new LinkedHashMap<>();
    private Supplier<RegistryBuilder<T>> registryFactory;
    private IForgeRegistry<T> registry;
    private boolean seenRegisterEvent;
    private boolean registeredEventBus;

    private DeferredRegister(ResourceKey<? extends Registry<T>> registryKey, String modid) {
        this.registryKey = registryKey;
        this.modid = modid;
    }

    public static <B> DeferredRegister<B> create(IForgeRegistry<B> reg, String modid) {
        return new DeferredRegister<>(reg.getRegistryKey(), modid);
    }

    public static <B> DeferredRegister<B> create(ResourceKey<? extends Registry<B>> key, String modid) {
        return new DeferredRegister<>(key, modid);
    }

    @SuppressWarnings("unchecked")
    public <I extends T> RegistryObject<I> register(String name, Supplier<? extends I> sup) {
        if (seenRegisterEvent) throw new IllegalStateException("Cannot register new entries to DeferredRegister after RegisterEvent has been fired.");
        ResourceLocation id = ResourceLocation.fromNamespaceAndPath(modid, name);
        RegistryObject<I> ret = new RegistryObject<>(id, ResourceKey.m_135785_((ResourceKey<? extends Registry<I>>) (ResourceKey<?>) registryKey, id));
        if (entries.putIfAbsent((RegistryObject<T>) ret, sup) != null) throw new IllegalArgumentException("Duplicate registration " + name);
        return ret;
    }

    /** Declares a new registry under this register's key; only before register(IEventBus). */
    public Supplier<IForgeRegistry<T>> makeRegistry(Supplier<RegistryBuilder<T>> sup) {
        if (registryKey == null) throw new IllegalStateException("Cannot create a registry without specifying a registry name");
        if (registryFactory != null) throw new IllegalStateException("Cannot create a registry for a type that already exists");
        if (registeredEventBus) throw new IllegalStateException("Cannot create a registry after the DeferredRegister has been registered to the event bus");
        registryFactory = sup;
        return () -> registry;
    }

    public void register(IEventBus bus) {
        if (registeredEventBus) throw new IllegalStateException("Cannot register DeferredRegister to more than one event bus.");
        registeredEventBus = true;
        bus.addListener(net.minecraftforge.eventbus.api.EventPriority.NORMAL, false, RegisterEvent.class, this::addEntries);
        if (registryFactory != null) {
            bus.addListener(net.minecraftforge.eventbus.api.EventPriority.NORMAL, false, NewRegistryEvent.class, this::createRegistry);
        }
    }

    private void createRegistry(NewRegistryEvent event) {
        RegistryBuilder<T> builder = registryFactory.get();
        if (builder.getName() == null) builder.setName(registryKey.m_135782_());
        event.create(builder);
        registry = RegistryManager.ACTIVE.getRegistry(registryKey);
    }

    @SuppressWarnings("unchecked")
    private void addEntries(RegisterEvent event) {
        if (!event.getRegistryKey().m_135782_().equals(registryKey.m_135782_())) return;
        seenRegisterEvent = true;
        IForgeRegistry<T> reg = event.getForgeRegistry();
        registry = reg;
        for (Map.Entry<RegistryObject<T>, Supplier<? extends T>> e : entries.entrySet()) {
            // Each supplier is called exactly once, when the event fires, and that result goes
            // straight into the RegistryObject rather than being read back from the registry as
            // the loader does.
            T value = e.getValue().get();
            reg.register(e.getKey().getId(), value);
            e.getKey().updateReference(value);
        }
    }

    public Collection<RegistryObject<T>> getEntries() {
        return Collections.unmodifiableSet(entries.keySet());
    }

    public ResourceKey<? extends Registry<T>> getRegistryKey() {
        return registryKey;
    }

    public ResourceLocation getRegistryName() {
        return registryKey.m_135782_();
    }

    public String getNamespace() {
        return modid;
    }
}
