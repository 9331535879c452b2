// Stand-in for the loader's net.minecraftforge.client.event.ModelEvent (written for this project; not the loader's code).
package net.minecraftforge.client.event;

import java.util.LinkedHashMap;
import java.util.Map;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.client.model.geometry.IGeometryLoader;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.fml.event.IModBusEvent;

public abstract class ModelEvent extends Event {
    /** Mod bus: mods register geometry loaders under their mod id. */
    public static class RegisterGeometryLoaders extends ModelEvent implements IModBusEvent {
        public static final Map<ResourceLocation, IGeometryLoader<?>> LOADERS = new LinkedHashMap<>();
        private final String modId;

        public RegisterGeometryLoaders(String modId) { this.modId = modId; }

        public void register(String name, IGeometryLoader<?> loader) {
            ResourceLocation key = new ResourceLocation(modId, name);
            if (LOADERS.containsKey(key)) throw new IllegalStateException("Geometry loader already registered: " + key);
            LOADERS.put(key, loader);
        }
    }
}
