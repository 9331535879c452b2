/*
 * Read-only bundle of the inputs one mask draw needs, handed to an EntityMaskLayer: the entity,
 * its renderer, the pose stack, both the buffer source and a separate mask vertex consumer,
 * partial tick, yaw and packed light. All fields are final and set once in the constructor.
 * Besides drawing, the only effect a layer can cause through the context is setStrength, which
 * calls back into the builder's DoubleConsumer.
 */
package com.raltatix.sakura_library.api.client.render.entity.mask;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import java.util.function.DoubleConsumer;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

@OnlyIn(Dist.CLIENT)
public final class EntityMaskContext<T extends Entity> {
    private final T entity;
    private final EntityRenderer<? super T> renderer;
    private final PoseStack poseStack;
    private final MultiBufferSource buffers;
    private final VertexConsumer consumer;
    /**
     * Callback supplied by whoever builds the context; setStrength is its only caller here.
     */
    private final DoubleConsumer strengthSetter;
    private final float partialTick;
    private final float yaw;
    private final int packedLight;

    public EntityMaskContext(
            T entity,
            EntityRenderer<? super T> renderer,
            PoseStack poseStack,
            MultiBufferSource buffers,
            VertexConsumer consumer,
            DoubleConsumer strengthSetter,
            float partialTick,
            float yaw,
            int packedLight) {
        this.entity = entity;
        this.renderer = renderer;
        this.poseStack = poseStack;
        this.buffers = buffers;
        this.consumer = consumer;
        this.strengthSetter = strengthSetter;
        this.partialTick = partialTick;
        this.yaw = yaw;
        this.packedLight = packedLight;
    }

    public T entity() {
        return entity;
    }

    public EntityRenderer<? super T> renderer() {
        return renderer;
    }

    public PoseStack poseStack() {
        return poseStack;
    }

    public MultiBufferSource buffers() {
        return buffers;
    }

    public VertexConsumer consumer() {
        return consumer;
    }

    /**
     * The value goes through Mth.m_14036_ with bounds 0.0 and 1.0 before the setter sees it, and
     * is widened from float to double on the way.
     */
    public void setStrength(float strength) {
        strengthSetter.accept(Mth.m_14036_(strength, 0.0F, 1.0F));
    }

    public float partialTick() {
        return partialTick;
    }

    public float yaw() {
        return yaw;
    }

    public int packedLight() {
        return packedLight;
    }
}
