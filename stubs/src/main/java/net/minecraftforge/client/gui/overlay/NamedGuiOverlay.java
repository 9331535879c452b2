// Stand-in for the loader's net.minecraftforge.client.gui.overlay.NamedGuiOverlay (written for this project; not the loader's code).
package net.minecraftforge.client.gui.overlay;

import net.minecraft.resources.ResourceLocation;

public record NamedGuiOverlay(ResourceLocation id, IGuiOverlay overlay) {
}
