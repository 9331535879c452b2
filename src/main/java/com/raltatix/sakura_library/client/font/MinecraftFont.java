/*
 * Draws text through a Font subclass whose per-character renderer adds special effects, chosen by
 * a marker char carried in the style's text color. The draw entry methods copy the matrix and run
 * an optional shadow pass with dimmed colors, then a main pass. Each pass builds a fresh
 * StringRenderOutputVanilla that visits the sequence one code point at a time. That renderer
 * advances a pen x and draws each glyph: cosmic-shaded for '*', with an eight-way outline for '@'
 * or '#', plain otherwise. It also queues band effects, and on finish draws any background and the
 * queued effects and returns the end x.
 */
package com.raltatix.sakura_library.client.font;

import com.google.common.collect.Lists;
import com.google.common.util.concurrent.AtomicDouble;
import com.mojang.blaze3d.font.GlyphInfo;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.raltatix.sakura_library.client.renderer.SLRenderBuffers;
import com.raltatix.sakura_library.client.renderer.shader.cosmic.CosmicItemShaders;
import com.raltatix.sakura_library.mixin.accessor.AccessorFont;
import com.raltatix.sakura_library.mixin.accessor.AccessorFontManager;
import com.raltatix.sakura_library.mixin.accessor.AccessorMinecraft;
import com.raltatix.sakura_library.util.math.MathUtils;
import com.raltatix.sakura_library.util.mixin.data_expand.ExtraTextColor;
import com.raltatix.sakura_library.util.time.TimeContext;

import java.util.List;
import java.util.Map;
import java.util.function.Function;

import javax.annotation.Nullable;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.font.FontManager;
import net.minecraft.client.gui.font.FontSet;
import net.minecraft.client.gui.font.glyphs.BakedGlyph;
import net.minecraft.client.gui.font.glyphs.EmptyGlyph;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.network.chat.Style;
import net.minecraft.network.chat.TextColor;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.FastColor;
import net.minecraft.util.FormattedCharSequence;
import net.minecraft.util.Mth;
import net.minecraft.world.item.ItemDisplayContext;

import org.joml.Matrix4f;

public class MinecraftFont extends Font {
    /**
     * Read when the class loads, so a Minecraft client instance must already exist.
     */
    public static FontManager fontManager = ((AccessorMinecraft) Minecraft.m_91087_()).getFontManager();
    /**
     * The lookup first maps a font location through the manager's renames, then finds its font
     * set, and falls back to the missing font set when neither has an entry.
     */
    public static MinecraftFont INSTANCE = new MinecraftFont(location -> ((AccessorFontManager)fontManager).getFontSets().getOrDefault(((AccessorFontManager)fontManager).getRenames().getOrDefault(location, location), ((AccessorFontManager) fontManager).getMissingFontSet()), false, ((AccessorFontManager) fontManager).getFontSets());

    public MinecraftFont(Function<ResourceLocation, FontSet> pFonts, boolean pFilterFishyGlyphs, Map<ResourceLocation, FontSet> fontSets) {
        super(pFonts, pFilterFishyGlyphs);
    }

    /**
     * Passes every argument unchanged to m_272085_.
     */
    public int m_272191_(FormattedCharSequence pText, float pX, float pY, int pColor, boolean pDropShadow, Matrix4f pMatrix, MultiBufferSource pBuffer, Font.DisplayMode pDisplayMode, int pBackgroundColor, int pPackedLightCoords) {
        return m_272085_(pText, pX, pY, pColor, pDropShadow, pMatrix, pBuffer, pDisplayMode, pBackgroundColor, pPackedLightCoords);
    }

    public int m_272085_(FormattedCharSequence pText, float pX, float pY, int pColor, boolean pDropShadow, Matrix4f pMatrix, MultiBufferSource pBuffer, Font.DisplayMode pDisplayMode, int pBackgroundColor, int pPackedLightCoords) {
        pColor = AccessorFont.callAdjustColor(pColor);
        // A copy, so the shadow translation below never changes the caller's matrix.
        Matrix4f matrix4f = new Matrix4f(pMatrix);
        if (pDropShadow) {
            // The shadow pass uses the untranslated pMatrix, while the main pass below uses the
            // translated copy.
            m_271992_(pText, pX, pY, pColor, true, pMatrix, pBuffer, pDisplayMode, pBackgroundColor, pPackedLightCoords);
            matrix4f.translate(AccessorFont.shadowOffset());
        }

        pX = m_271992_(pText, pX, pY, pColor, false, matrix4f, pBuffer, pDisplayMode, pBackgroundColor, pPackedLightCoords);
        // The shadow adds one unit to the returned width. For example, an end x of 40.7 gives 41
        // with shadow and 40 without.
        return (int)pX + (pDropShadow ? 1 : 0);
    }

    public float m_271992_(FormattedCharSequence pText, float pX, float pY, int pColor, boolean pDropShadow, Matrix4f pMatrix, MultiBufferSource pBuffer, Font.DisplayMode pDisplayMode, int pBackgroundColor, int pPackedLightCoords) {
        // The renderer moves its x forward as the sequence feeds it characters. The finishing call
        // then draws the background and queued effects and returns that final x.
        StringRenderOutputVanilla stringrenderoutput = new StringRenderOutputVanilla(pBuffer, pX, pY, pColor, pDropShadow, pMatrix, pDisplayMode, pPackedLightCoords);
        pText.m_13731_(stringrenderoutput);
        return stringrenderoutput.m_92961_(pBackgroundColor, pX);
    }

    /**
     * Records which branch drew the latest non-empty glyph: SL_COSMIC for '*', SL_ORIGIN for '@',
     * SL_DP for '#', and NONE otherwise.
     */
    public enum CharStyle {
        NONE, SL_DP, SL_COSMIC, SL_ORIGIN
    }

    class StringRenderOutputVanilla extends Font.StringRenderOutput {
        final MultiBufferSource bufferSource;
        private final boolean dropShadow;
        private final float dimFactor;
        private final float r;
        private final float g;
        private final float b;
        private final float a;
        private final Matrix4f pose;
        private final Font.DisplayMode mode;
        private final int packedLightCoords;
        /**
         * Pen position; x grows by each glyph's advance, and y stays fixed for the whole pass.
         */
        float x;
        float y;
        @Nullable
        private List<BakedGlyph.Effect> effects;
        private CharStyle lastStyle = CharStyle.NONE;
        /**
         * Taken once at construction and taken again in every '*' branch before it is drawn into.
         */
        private VertexConsumer cosmicConsumer = SLRenderBuffers.getBufferSource().m_6299_(CosmicItemShaders.COSMIC_RENDER_TYPE);

        public StringRenderOutputVanilla(MultiBufferSource bufferSource, float pX, float pY, int pColor, boolean pDropShadow, Matrix4f pose, Font.DisplayMode mode, int packedLightCoords) {
            super(MinecraftFont.this, bufferSource, pX, pY, pColor, pDropShadow, pose, mode, packedLightCoords);
            this.bufferSource = bufferSource;
            this.x = pX;
            this.y = pY;
            this.dropShadow = pDropShadow;
            // The shadow pass dims red, green and blue to a quarter but keeps alpha. For example,
            // 0xFFFFFFFF gives r = g = b = 0.25 and a = 1.
            this.dimFactor = pDropShadow ? 0.25F : 1.0F;
            this.r = (pColor >> 16 & 255) / 255.0F * this.dimFactor;
            this.g = (pColor >> 8 & 255) / 255.0F * this.dimFactor;
            this.b = (pColor & 255) / 255.0F * this.dimFactor;
            this.a = (pColor >> 24 & 255) / 255.0F;
            this.pose = pose;
            this.mode = mode;
            this.packedLightCoords = packedLightCoords;
        }

        /**
         * The list is created on the first effect only, so a run with no effects leaves it null
         * and skips the effect drawing in m_92961_.
         */
        public void m_92964_(BakedGlyph.Effect pEffect) {
            if (this.effects == null) {
                this.effects = Lists.newArrayList();
            }

            this.effects.add(pEffect);
        }

        /**
         * Resolves the glyph for one code point and picks its color. It draws the glyph according
         * to the marker code, queues any band effects, then advances x. It always returns true, so
         * the sequence keeps feeding characters.
         */
        public boolean m_6411_(int pIndex, Style pStyle, int pCodePoint) {
            FontSet fontset = MinecraftFont.this.m_92863_(pStyle.m_131192_());
            GlyphInfo glyphinfo = fontset.m_243128_(pCodePoint, MinecraftFont.this.f_242994_);
            // When the style flag is set and the code point is not a space (32), the glyph is
            // chosen from the glyph info instead of by code point.
            BakedGlyph bakedglyph = pStyle.m_131176_() && pCodePoint != 32 ? fontset.m_95067_(glyphinfo) : fontset.m_95078_(pCodePoint);
            boolean bold = pStyle.m_131154_();
            float alpha = this.a;
            TextColor textcolor = pStyle.m_131135_();
            float red;
            float green;
            float blue;
            // A style color replaces the base color but still gets the shadow dimming.
            if (textcolor != null) {
                int rgb = textcolor.m_131265_();
                red = (rgb >> 16 & 255) / 255.0F * this.dimFactor;
                green = (rgb >> 8 & 255) / 255.0F * this.dimFactor;
                blue = (rgb & 255) / 255.0F * this.dimFactor;
            } else {
                red = this.r;
                green = this.g;
                blue = this.b;
            }

            // Empty glyphs draw nothing but still get band effects and still advance x below.
            if (!(bakedglyph instanceof EmptyGlyph)) {
                float boldOffset = bold ? glyphinfo.m_5619_() : 0.0F;
                float shadowOffset = this.dropShadow ? glyphinfo.m_5645_() : 0.0F;
                // The text color carries a marker char that selects a special effect
                ExtraTextColor extraTextColor = (ExtraTextColor) textcolor;
                // Without a style color the code is ' ', which matches no branch, so the glyph is
                // drawn plainly.
                char code = extraTextColor == null? ' ' : extraTextColor.sakura_library$getCode();
                AtomicDouble glyphX = new AtomicDouble(x);
                // This is the glyph's own buffer. The cosmicConsumer field is the separate cosmic
                // buffer.
                VertexConsumer glyphConsumer = this.bufferSource.m_6299_(bakedglyph.m_181387_(this.mode));
                // Cosmic path order: draw the tinted glyph into its own buffer, and call m_109911_
                // on the client's buffer source. Then set the shader scale to 25 and draw the
                // glyph again into the cosmic buffer. Finally update the shader data and call
                // m_109911_ on the cosmic buffer source.
                if (code == '*') {
                    cosmicConsumer = SLRenderBuffers.getBufferSource().m_6299_(CosmicItemShaders.COSMIC_RENDER_TYPE);
                    // Pulsing alpha, clamped to [0, 1]
                    float pulseAlpha = Mth.m_14154_(MathUtils.sin(TimeContext.Client.getCommonDegrees() / 20.0F) * 0.5F);
                    pulseAlpha += 0.11F;
                    pulseAlpha -= 0.6F;
                    // With w as the value computed above, the result is w + 0.11 - 0.6 + a. For a
                    // = 1 and w = 0 it gives 0.51, which becomes an alpha byte of 130 further
                    // down.
                    pulseAlpha += a;

                    if (pulseAlpha < 0) {
                        pulseAlpha = 0;
                    }
                    if (pulseAlpha > 1) {
                        pulseAlpha = 1;
                    }
                    // Only the red, green and blue bytes are read back. Red, for example, is 53 /
                    // 255 ≈ 0.208, times the dim factor. The pulse value itself is passed as
                    // alpha.
                    int colorInt = FastColor.ARGB32.m_13660_((int) (255 * pulseAlpha), 53, 63, 81);
                    red = (colorInt >> 16 & 255) / 255.0F * this.dimFactor;
                    green = (colorInt >> 8 & 255) / 255.0F * this.dimFactor;
                    blue = (colorInt & 255) / 255.0F * this.dimFactor;

                    MinecraftFont.this.m_253238_(bakedglyph, bold, pStyle.m_131161_(), boldOffset, glyphX.floatValue() + shadowOffset, this.y + shadowOffset, this.pose, glyphConsumer, red, green, blue, pulseAlpha, packedLightCoords);
                    Minecraft.m_91087_().m_91269_().m_110104_().m_109911_();
                    CosmicItemShaders.cosmicExternalScale.m_5985_(25f);
                    // The cosmic copy is drawn in white with the fixed light value 15728880
                    // instead of the caller's light, at the same position as the tinted copy.
                    renderChar0(bakedglyph, bold, pStyle.m_131161_(), boldOffset, glyphX.floatValue() + shadowOffset, this.y + shadowOffset, this.pose, cosmicConsumer, 1.0F, 1.0F, 1.0F, pulseAlpha, 15728880);
                    CosmicItemShaders.updateShaderData(ItemDisplayContext.THIRD_PERSON_LEFT_HAND);
                    SLRenderBuffers.getBufferSource().m_109911_();
                    lastStyle = CharStyle.SL_COSMIC;
                } else {
                    // The outline takes the glyph's m_5645_ value as its step, which is the same
                    // value the shadow offset uses. The glyph is drawn at the eight surrounding
                    // offsets, and the centre is drawn last by the shared call after these
                    // branches.
                    if (code == '@') {
                        int outlineColor = 0x596460;
                        // Only the outline takes the replaced color. The centre glyph drawn after
                        // this branch keeps red, green and blue computed earlier.
                        pStyle = pStyle.m_178520_(Font.m_92719_(outlineColor));

                        textcolor = pStyle.m_131135_();
                        if (textcolor != null) {
                            int outlineRgb = textcolor.m_131265_();
                            float outlineRed = (outlineRgb >> 16 & 255) / 255.0F * this.dimFactor;
                            float outlineGreen = (outlineRgb >> 8 & 255) / 255.0F * this.dimFactor;
                            float outlineBlue = (outlineRgb & 255) / 255.0F * this.dimFactor;

                            // Outline: draw the glyph at the eight surrounding offsets
                            for (int dx = -1; dx <= 1; ++dx) {
                                for (int dy = -1; dy <= 1; ++dy) {
                                    if (dx != 0 || dy != 0) {
                                        float ox = glyphX.floatValue() + (dx * glyphinfo.m_5645_());
                                        float oy = y + (dy * glyphinfo.m_5645_());

                                        MinecraftFont.this.m_253238_(bakedglyph, bold, pStyle.m_131161_(), boldOffset, ox + shadowOffset, oy + shadowOffset, this.pose, glyphConsumer, outlineRed, outlineGreen, outlineBlue, alpha, packedLightCoords);
                                    }
                                }
                            }
                        }
                        // pStyle now carries the replaced color, so the centre draw and the band
                        // checks below read the style from m_178520_.
                        lastStyle = CharStyle.SL_ORIGIN;
                    }
                    else if (code == '#') {
                        // Built from the pass's base alpha. For example, a = 1 gives 255. The
                        // outline quads themselves are drawn with the alpha variable.
                        int outlineAlpha = (int) (this.a * 255.0f);

                        int outlineColor = FastColor.ARGB32.m_13660_(outlineAlpha, 0x6B, 0x1E, 0xBD);
                        pStyle = pStyle.m_178520_(Font.m_92719_(outlineColor));

                        textcolor = pStyle.m_131135_();
                        if (textcolor != null) {
                            int outlineRgb = textcolor.m_131265_();
                            float outlineRed = (outlineRgb >> 16 & 255) / 255.0F * this.dimFactor;
                            float outlineGreen = (outlineRgb >> 8 & 255) / 255.0F * this.dimFactor;
                            float outlineBlue = (outlineRgb & 255) / 255.0F * this.dimFactor;

                            for (int dx = -1; dx <= 1; ++dx) {
                                for (int dy = -1; dy <= 1; ++dy) {
                                    if (dx != 0 || dy != 0) {
                                        float ox = glyphX.floatValue() + (dx * glyphinfo.m_5645_());
                                        float oy = y + (dy * glyphinfo.m_5645_());

                                        MinecraftFont.this.m_253238_(bakedglyph, bold, pStyle.m_131161_(), boldOffset, ox + shadowOffset, oy + shadowOffset, this.pose, glyphConsumer, outlineRed, outlineGreen, outlineBlue, alpha, packedLightCoords);
                                    }
                                }
                            }
                        }
                        lastStyle = CharStyle.SL_DP;
                    }
                    else lastStyle = CharStyle.NONE;

                    // Drawn after any outline so the centre glyph covers the outline's middle.
                    MinecraftFont.this.m_253238_(bakedglyph, bold, pStyle.m_131161_(), boldOffset, glyphX.floatValue() + shadowOffset, this.y + shadowOffset, this.pose, glyphConsumer, red, green, blue, alpha, packedLightCoords);
                }
            }

            float advance = glyphinfo.m_83827_(bold);
            // In the shadow pass the bands shift by one unit along with the shadow.
            float effectOffset = this.dropShadow ? 1.0F : 0.0F;
            if (pStyle.m_131168_()) {
                // A 1-unit band from y+3.5 to y+4.5, starting 1 unit left of the glyph, in the
                // glyph's final red, green and blue and base alpha.
                this.m_92964_(new BakedGlyph.Effect(this.x + effectOffset - 1.0F, this.y + effectOffset + 4.5F, this.x + effectOffset + advance, this.y + effectOffset + 4.5F - 1.0F, 0.01F, red, green, blue, alpha));
            }

            if (pStyle.m_131171_()) {
                // A 1-unit band from y+8 to y+9, with the same horizontal span as the band above.
                this.m_92964_(new BakedGlyph.Effect(this.x + effectOffset - 1.0F, this.y + effectOffset + 9.0F, this.x + effectOffset + advance, this.y + effectOffset + 9.0F - 1.0F, 0.01F, red, green, blue, alpha));
            }

            // x advances even for empty glyphs, so spaces still take width.
            this.x += advance;
            return true;
        }

        /**
         * A background color of exactly 0 means no background quad. Otherwise the quad spans pX -
         * 1 to x + 1 and y - 1 to y + 9. For example, pX = 10, x = 40 and y = 5 give 9..41 by
         * 4..14. Every queued effect is then drawn with one glyph from the m_92863_ font set into
         * a single consumer. The return value is the end x.
         */
        public float m_92961_(int pBackgroundColor, float pX) {
            if (pBackgroundColor != 0) {
                float alpha = (pBackgroundColor >> 24 & 255) / 255.0F;
                float red = (pBackgroundColor >> 16 & 255) / 255.0F;
                float green = (pBackgroundColor >> 8 & 255) / 255.0F;
                float blue = (pBackgroundColor & 255) / 255.0F;
                this.m_92964_(new BakedGlyph.Effect(pX - 1.0F, this.y + 9.0F, this.x + 1.0F, this.y - 1.0F, 0.01F, red, green, blue, alpha));
            }

            if (this.effects != null) {
                BakedGlyph bakedglyph = MinecraftFont.this.m_92863_(Style.f_131100_).m_95064_();
                VertexConsumer vertexconsumer = this.bufferSource.m_6299_(bakedglyph.m_181387_(this.mode));

                // The background is appended last, so it is drawn after the bands in the same
                // consumer.
                for(BakedGlyph.Effect effect : this.effects) {
                    bakedglyph.m_95220_(effect, this.pose, vertexconsumer, this.packedLightCoords);
                }
            }

            return this.x;
        }

        /**
         * Stays NONE until a non-empty glyph is drawn, and afterwards reflects the latest one.
         */
        public CharStyle getLastStyle() {
            return lastStyle;
        }
    }

    /**
     * Wraps the glyph with SLFont.SLBakedGlyph.createByEmpty and draws it once. For bold it draws
     * a second time, shifted right by pBoldOffset.
     */
    public void renderChar0(BakedGlyph bakedGlyph, boolean pBold, boolean pItalic, float pBoldOffset, float pX, float pY, Matrix4f pMatrix, VertexConsumer pBuffer, float pRed, float pGreen, float pBlue, float pAlpha, int pPackedLight) {
        bakedGlyph = SLFont.SLBakedGlyph.createByEmpty(bakedGlyph);
        bakedGlyph.m_5626_(pItalic, pX, pY, pMatrix, pBuffer, pRed, pGreen, pBlue, pAlpha, pPackedLight);
        if (pBold) {
            bakedGlyph.m_5626_(pItalic, pX + pBoldOffset, pY, pMatrix, pBuffer, pRed, pGreen, pBlue, pAlpha, pPackedLight);
        }

    }

}
