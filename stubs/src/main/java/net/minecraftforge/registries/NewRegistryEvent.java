// Stand-in for the loader's net.minecraftforge.registries.NewRegistryEvent (written for this project; not the loader's code).
package net.minecraftforge.registries;

import java.util.function.Supplier;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.fml.event.IModBusEvent;

/** Fired on each mod bus before any RegisterEvent; create() makes the registry at once. */
public class NewRegistryEvent extends Event implements IModBusEvent {
    public <V> Supplier<IForgeRegistry<V>> create(RegistryBuilder<V> builder) {
        ForgeRegistry<V> registry = RegistryManager.ACTIVE.create(builder.getName());
        return () -> registry;
    }
}
