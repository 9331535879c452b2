// Stand-in for the loader's net.minecraftforge.client.gui.overlay.ForgeGui (written for this project; not the loader's code).
package net.minecraftforge.client.gui.overlay;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Gui;

/** The HUD as overlays see it. */
public class ForgeGui extends Gui {
    private final Minecraft minecraft;

    public ForgeGui(Minecraft minecraft) {
        super(minecraft);
        this.minecraft = minecraft;
    }

    public Minecraft getMinecraft() { return minecraft; }
}
