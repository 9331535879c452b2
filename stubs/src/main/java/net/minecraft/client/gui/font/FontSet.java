// Stand-in for the game's net.minecraft.client.gui.font.FontSet (written for this project; not the game's code).
package net.minecraft.client.gui.font;

import com.mojang.blaze3d.font.GlyphInfo;
import net.minecraft.client.gui.font.glyphs.BakedGlyph;
import net.minecraft.client.gui.font.glyphs.EmptyGlyph;

/** A set of glyphs: every glyph is 6 px wide and bakes to an empty glyph. */
public class FontSet {
    private static final GlyphInfo GLYPH = () -> 6.0F;

    public GlyphInfo m_243128_(int codePoint, boolean filterFishyGlyphs) { return GLYPH; }
    public BakedGlyph m_95067_(GlyphInfo info) { return new EmptyGlyph(); }
    public BakedGlyph m_95078_(int codePoint) { return new EmptyGlyph(); }
    public BakedGlyph m_95064_() { return new EmptyGlyph(); }
}
