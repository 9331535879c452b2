// Stand-in for the loader's net.minecraftforge.client.event.RegisterGuiOverlaysEvent (written for this project; not the loader's code).
package net.minecraftforge.client.event;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.client.gui.overlay.IGuiOverlay;
import net.minecraftforge.client.gui.overlay.NamedGuiOverlay;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.fml.event.IModBusEvent;

/** Mod bus: mods add HUD overlays, drawn in order each frame. */
public class RegisterGuiOverlaysEvent extends Event implements IModBusEvent {
    public static final List<NamedGuiOverlay> OVERLAYS = new ArrayList<>();
    private final String modId;

    public RegisterGuiOverlaysEvent(String modId) { this.modId = modId; }

    public void registerBelowAll(String id, IGuiOverlay overlay) {
        OVERLAYS.add(0, new NamedGuiOverlay(new ResourceLocation(modId, id), overlay));
    }

    public void registerAboveAll(String id, IGuiOverlay overlay) {
        OVERLAYS.add(new NamedGuiOverlay(new ResourceLocation(modId, id), overlay));
    }
}
