package com.raltatix.sakura_library.client.renderer.item;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.raltatix.sakura_library.api.item.DragonLightStyle;
import com.raltatix.sakura_library.api.item.IDragonLightRendererItem;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.Vec2;

import org.joml.Matrix4f;

/**
 * Light beams fanning out flat behind an item, like the dragon's dying light, styled by the
 * item's {@link IDragonLightRendererItem#dragonLightStyle(ItemStack)}.
 */
public class Dragon2DLightRenderer {
    /**
     * pillarCount beams around offset in the pose's XY plane, turning with time (ticks), each
     * size / 8 item units long and fading from the start colour at the centre to the end
     * colour at the tip; with rainbow on, the hue runs round with time * rainbowSpeed instead.
     */
    public static void renderForItem(ItemStack stack, PoseStack poseStack, MultiBufferSource.BufferSource bufferSource, Vec2 offset, float time) {
        if (!(stack.m_41720_() instanceof IDragonLightRendererItem item)) return;
        DragonLightStyle style = item.dragonLightStyle(stack);
        int count = Math.max(1, style.pillarCount());
        float length = style.size() / 8.0F;
        float halfWidth = (float) Math.PI / count / 3.0F;
        Matrix4f matrix = poseStack.m_85850_().m_252922_();
        VertexConsumer consumer = bufferSource.m_6299_(RenderType.m_110502_());
        for (int i = 0; i < count; i++) {
            double angle = Math.toRadians(time * 4.0F) + 2.0 * Math.PI * i / count;
            int start = style.startColor();
            int end = style.endColor();
            if (style.rainbow()) {
                float hue = time * style.rainbowSpeed() + (float) i / count;
                start = java.awt.Color.HSBtoRGB(hue, 0.8F, 1.0F) & 0xFFFFFF | start & 0xFF000000;
                end = java.awt.Color.HSBtoRGB(hue, 0.8F, 1.0F) & 0xFFFFFF | end & 0xFF000000;
            }
            start = withAlpha(start, style.alphaMul());
            end = withAlpha(end, style.alphaMul());
            consumer.m_252986_(matrix, offset.f_82470_, offset.f_82471_, 0.0F).m_193479_(start).m_5752_();
            consumer.m_252986_(matrix, offset.f_82470_, offset.f_82471_, 0.0F).m_193479_(start).m_5752_();
            consumer.m_252986_(matrix, offset.f_82470_ + (float) Math.cos(angle - halfWidth) * length, offset.f_82471_ + (float) Math.sin(angle - halfWidth) * length, 0.0F).m_193479_(end).m_5752_();
            consumer.m_252986_(matrix, offset.f_82470_ + (float) Math.cos(angle + halfWidth) * length, offset.f_82471_ + (float) Math.sin(angle + halfWidth) * length, 0.0F).m_193479_(end).m_5752_();
        }
        bufferSource.m_109912_(RenderType.m_110502_());
    }

    private static int withAlpha(int argb, float alphaMul) {
        int alpha = Math.min(255, Math.round((argb >>> 24) * alphaMul));
        return alpha << 24 | argb & 0xFFFFFF;
    }
}
