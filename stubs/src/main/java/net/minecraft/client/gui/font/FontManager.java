// Stand-in for the game's net.minecraft.client.gui.font.FontManager (written for this project; not the game's code).
package net.minecraft.client.gui.font;

import java.util.HashMap;
import java.util.Map;
import net.minecraft.resources.ResourceLocation;

public class FontManager {
    private final Map<ResourceLocation, FontSet> fontSets = new HashMap<>();
    private final Map<ResourceLocation, ResourceLocation> renames = new HashMap<>();
    private final FontSet missingFontSet = new FontSet();
}
