// Stand-in for the game's net.minecraft.client.gui.font.glyphs.BakedGlyph (written for this project; not the game's code).
package net.minecraft.client.gui.font.glyphs;

import com.mojang.blaze3d.vertex.VertexConsumer;
import net.minecraft.client.gui.Font;
import net.minecraft.client.renderer.RenderType;
import org.joml.Matrix4f;

/** A baked glyph: draws nothing. */
public class BakedGlyph {
    public BakedGlyph() {}

    /**
     * Returns one fixed render type whatever the mode, where the game picks its normal,
     * see-through or polygon-offset type.
     */
    public RenderType m_181387_(Font.DisplayMode mode) { return RenderType.m_110472_(); }
    public void m_5626_(boolean italic, float x, float y, Matrix4f matrix, VertexConsumer buffer, float r, float g, float b, float a, int light) {}
    public void m_95220_(Effect effect, Matrix4f matrix, VertexConsumer buffer, int light) {}

    public static class Effect {
        protected final float f_95236_, f_95237_, f_95238_, f_95239_, f_95240_, f_95241_, f_95242_, f_95243_, f_95244_;

        public Effect(float x0, float y0, float x1, float y1, float depth, float r, float g, float b, float a) {
            f_95236_ = x0; f_95237_ = y0; f_95238_ = x1; f_95239_ = y1; f_95240_ = depth;
            f_95241_ = r; f_95242_ = g; f_95243_ = b; f_95244_ = a;
        }
    }
}
