// Stand-in for the loader's net.minecraftforge.common.capabilities.RegisterCapabilitiesEvent (written for this project; not the loader's code).
package net.minecraftforge.common.capabilities;

import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.fml.event.IModBusEvent;

public final class RegisterCapabilitiesEvent extends Event implements IModBusEvent {
    public <T> void register(Class<T> type) {
        CapabilityManager.get(type.getName());
    }
}
