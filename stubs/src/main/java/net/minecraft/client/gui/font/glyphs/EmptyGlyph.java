// Stand-in for the game's net.minecraft.client.gui.font.glyphs.EmptyGlyph (written for this project; not the game's code).
package net.minecraft.client.gui.font.glyphs;

public class EmptyGlyph extends BakedGlyph {
}
