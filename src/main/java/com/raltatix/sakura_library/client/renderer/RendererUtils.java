package com.raltatix.sakura_library.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.raltatix.sakura_library.util.SafeClass;
import com.raltatix.sakura_library.util.time.TimeContext;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.resources.ResourceLocation;

import org.joml.Matrix4f;

public class RendererUtils {
    public static final ResourceLocation star1 = SafeClass.getResource("textures/shader/star1.png");
    public static final ResourceLocation star2 = SafeClass.getResource("textures/shader/star2.png");

    /**
     * A regular polygon ring in the pose's XY plane around its origin: corner k sits at angle
     * 2π·k·step/sides on the given radius, and the ring is thickness wide inwards (a thickness
     * of radius or more fills it). A step above 1 draws a star polygon, e.g. 7 sides step 2. The
     * texture spans the polygon's bounding square. endBatch draws the type's buffer at once.
     */
    public static void renderRegularPolygon(PoseStack poseStack, MultiBufferSource.BufferSource bufferSource, float radius, int sides, float thickness, int step,
                                            float r, float g, float b, float a, RenderType renderType, boolean endBatch) {
        Matrix4f matrix = poseStack.m_85850_().m_252922_();
        VertexConsumer consumer = bufferSource.m_6299_(renderType);
        float inner = Math.max(0.0F, radius - thickness);
        for (int k = 0; k < sides; k++) {
            double from = 2.0 * Math.PI * k * step / sides;
            double to = 2.0 * Math.PI * (k + 1) * step / sides;
            vertex(matrix, consumer, radius, from, radius, r, g, b, a);
            vertex(matrix, consumer, radius, to, radius, r, g, b, a);
            vertex(matrix, consumer, inner, to, radius, r, g, b, a);
            vertex(matrix, consumer, inner, from, radius, r, g, b, a);
        }
        if (endBatch) bufferSource.m_109912_(renderType);
    }

    private static void vertex(Matrix4f matrix, VertexConsumer consumer, float distance, double angle, float radius, float r, float g, float b, float a) {
        float x = (float) (Math.cos(angle) * distance);
        float y = (float) (Math.sin(angle) * distance);
        consumer.m_252986_(matrix, x, y, 0.0F).m_85950_(r, g, b, a).m_7421_(x / (2.0F * radius) + 0.5F, y / (2.0F * radius) + 0.5F).m_5752_();
    }

    /**
     * Degrees for turning decorations, one full turn every 18 seconds of the client clock.
     */
    public static float getRenderRotation() {
        return TimeContext.Client.getCommonDegrees();
    }
}
