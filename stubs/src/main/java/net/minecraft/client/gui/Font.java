// Stand-in for the game's net.minecraft.client.gui.Font (written for this project; not the game's code).
package net.minecraft.client.gui;

import com.mojang.blaze3d.vertex.VertexConsumer;
import java.util.function.Function;
import net.minecraft.client.gui.font.FontSet;
import net.minecraft.client.gui.font.glyphs.BakedGlyph;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.Style;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.FormattedCharSequence;
import net.minecraft.util.FormattedCharSink;
import org.joml.Matrix4f;

/** A font whose glyphs are all 6 px wide, 9 px lines; drawing draws nothing. */
public class Font {
    public final int f_92710_ = 9;
    protected final boolean f_242994_;
    private final Function<ResourceLocation, FontSet> fonts;

    public Font(Function<ResourceLocation, FontSet> fonts, boolean filterFishyGlyphs) {
        this.fonts = fonts;
        this.f_242994_ = filterFishyGlyphs;
    }

    public FontSet m_92863_(ResourceLocation id) {
        FontSet set = fonts.apply(id);
        return set != null ? set : new FontSet();
    }

    /** adjustColor: a colour with no alpha gets full alpha */
    public static int m_92719_(int color) {
        return (color & 0xFC000000) == 0 ? color | 0xFF000000 : color;
    }

    /**
     * Unlike the game, § formatting codes count as 6 px characters instead of zero width, and
     * every glyph is 6 px rather than its own advance; for example "§aHi" is 24 px here.
     */
    public int m_92895_(String text) { return text == null ? 0 : text.codePointCount(0, text.length()) * 6; }
    public int m_92724_(FormattedCharSequence text) {
        int[] n = {0};
        text.m_13731_((i, style, cp) -> { n[0]++; return true; });
        return n[0] * 6;
    }

    /** renderChar: draws nothing */
    protected void m_253238_(BakedGlyph glyph, boolean bold, boolean italic, float boldOffset, float x, float y, Matrix4f matrix, VertexConsumer buffer, float r, float g, float b, float a, int light) {}

    public enum DisplayMode { NORMAL, SEE_THROUGH, POLYGON_OFFSET }

    /** Walks styled characters, advancing x; draws nothing. */
    public static class StringRenderOutput implements FormattedCharSink {
        float x;
        float y;

        public StringRenderOutput(Font font, MultiBufferSource buffer, float x, float y, int color, boolean shadow, Matrix4f pose, DisplayMode mode, int light) {
            this.x = x;
            this.y = y;
        }

        protected void m_92964_(BakedGlyph.Effect effect) {}

        @Override
        public boolean m_6411_(int index, Style style, int codePoint) {
            x += 6;
            return true;
        }

        public float m_92961_(int backgroundColor, float x) { return this.x; }
    }
}
