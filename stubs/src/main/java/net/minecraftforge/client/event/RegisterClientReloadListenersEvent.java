// Stand-in for the loader's net.minecraftforge.client.event.RegisterClientReloadListenersEvent (written for this project; not the loader's code).
package net.minecraftforge.client.event;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.server.packs.resources.PreparableReloadListener;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.fml.event.IModBusEvent;

/** Mod bus: mods add client resource reload listeners (run over assets/ when the client starts). */
public class RegisterClientReloadListenersEvent extends Event implements IModBusEvent {
    public static final List<PreparableReloadListener> LISTENERS = new ArrayList<>();

    public void registerReloadListener(PreparableReloadListener reloadListener) {
        LISTENERS.add(reloadListener);
    }
}
