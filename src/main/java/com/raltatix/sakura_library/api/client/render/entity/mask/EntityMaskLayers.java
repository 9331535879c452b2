/*
 * Ready-made EntityMaskLayer factories. auto, model and renderer lead to two private paths:
 * renderLivingModel re-creates a living renderer's posing through the accessor mixin and draws
 * only the model into the context's mask consumer, while replayRenderer calls the whole renderer,
 * which writes through the context's buffer source instead. box draws the entity's box as six
 * quads through quad. Each path that touches the pose stack pairs m_85836_ with m_85849_ in a
 * finally block, so the caller's stack comes back balanced even if drawing throws.
 */
package com.raltatix.sakura_library.api.client.render.entity.mask;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.raltatix.sakura_library.mixin.accessor.AccessorLivingEntityRenderer;

import net.minecraft.client.model.EntityModel;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.core.Direction;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Pose;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

import org.joml.Matrix4f;

@OnlyIn(Dist.CLIENT)
public final class EntityMaskLayers {

    private EntityMaskLayers() {}

    /**
     * Uses {@link #model()} when the entity is a {@link LivingEntity} drawn by a
     * {@link LivingEntityRenderer}, otherwise falls back to {@link #renderer()}.
     */
    public static <T extends Entity> EntityMaskLayer<T> auto() {
        return context -> {
            if (context.entity() instanceof LivingEntity
                    && context.renderer() instanceof LivingEntityRenderer<?, ?>) {
                renderLivingModel(context);
            } else {
                replayRenderer(context);
            }
        };
    }

    /** Poses and draws the living entity's model directly into the mask consumer. */
    public static <T extends LivingEntity> EntityMaskLayer<T> model() {
        // renderLivingModel repeats the instanceof checks, so with a renderer that is not a
        // LivingEntityRenderer this layer draws nothing rather than failing.
        return EntityMaskLayers::renderLivingModel;
    }

    /** Replays the registered renderer's {@code render}. */
    public static <T extends Entity> EntityMaskLayer<T> renderer() {
        return EntityMaskLayers::replayRenderer;
    }

    /**
     * Typed as EntityMaskLayer<Entity>, so the generic register(type, layer) accepts it only for
     * an EntityType<Entity>; registerDefault, which takes wildcards, accepts it for any type.
     */
    public static EntityMaskLayer<Entity> box() {
        return context -> {
            Entity entity = context.entity();
            // The box from m_20191_ is shifted by the negated m_20185_, m_20186_ and m_20189_
            // values, then passed through m_82400_ with 0.01, before being drawn under the current
            // pose matrix.
            AABB box = entity.m_20191_()
                    .m_82386_(-entity.m_20185_(), -entity.m_20186_(), -entity.m_20189_())
                    .m_82400_(0.01D);
            Matrix4f matrix = context.poseStack().m_85850_().m_252922_();
            VertexConsumer consumer = context.consumer();
            // Six faces, each holding one coordinate fixed: the first two fix x at f_82288_ and
            // f_82291_, the next two fix y at f_82289_ and f_82292_, the last two fix z at
            // f_82290_ and f_82293_; the other two coordinates walk the face's four corners in
            // order.
            quad(consumer, matrix, box.f_82288_, box.f_82289_, box.f_82290_, box.f_82288_, box.f_82292_, box.f_82290_, box.f_82288_, box.f_82292_, box.f_82293_, box.f_82288_, box.f_82289_, box.f_82293_);
            quad(consumer, matrix, box.f_82291_, box.f_82289_, box.f_82293_, box.f_82291_, box.f_82292_, box.f_82293_, box.f_82291_, box.f_82292_, box.f_82290_, box.f_82291_, box.f_82289_, box.f_82290_);
            quad(consumer, matrix, box.f_82288_, box.f_82289_, box.f_82293_, box.f_82291_, box.f_82289_, box.f_82293_, box.f_82291_, box.f_82289_, box.f_82290_, box.f_82288_, box.f_82289_, box.f_82290_);
            quad(consumer, matrix, box.f_82288_, box.f_82292_, box.f_82290_, box.f_82291_, box.f_82292_, box.f_82290_, box.f_82291_, box.f_82292_, box.f_82293_, box.f_82288_, box.f_82292_, box.f_82293_);
            quad(consumer, matrix, box.f_82288_, box.f_82289_, box.f_82290_, box.f_82291_, box.f_82289_, box.f_82290_, box.f_82291_, box.f_82292_, box.f_82290_, box.f_82288_, box.f_82292_, box.f_82290_);
            quad(consumer, matrix, box.f_82288_, box.f_82292_, box.f_82293_, box.f_82291_, box.f_82292_, box.f_82293_, box.f_82291_, box.f_82289_, box.f_82293_, box.f_82288_, box.f_82289_, box.f_82293_);
        };
    }

    @SuppressWarnings("unchecked")
    private static void replayRenderer(EntityMaskContext<?> context) {
        // The cast drops the wildcard so m_7392_ accepts the context's entity; a null renderer
        // means nothing is drawn.
        EntityRenderer<Entity> renderer = (EntityRenderer<Entity>) context.renderer();
        if (renderer == null) {
            return;
        }
        PoseStack poseStack = context.poseStack();
        poseStack.m_85836_();
        try {
            // Uses context.buffers(), not context.consumer(), so the replayed output goes wherever
            // the renderer itself sends it.
            renderer.m_7392_(context.entity(), context.yaw(), context.partialTick(),
                    poseStack, context.buffers(), context.packedLight());
        } finally {
            poseStack.m_85849_();
        }
    }

    /**
     * Reproduces the living renderer's model setup (rotations, scale, animation) through the
     * renderer accessor, then draws the model into the mask consumer.
     */
    @SuppressWarnings({"rawtypes", "unchecked"})
    private static void renderLivingModel(EntityMaskContext<?> context) {
        // Each early return draws nothing: entity or renderer not living, callIsBodyVisible false,
        // or no model.
        if (!(context.entity() instanceof LivingEntity entity)
                || !(context.renderer() instanceof LivingEntityRenderer<?, ?> renderer)) {
            return;
        }
        AccessorLivingEntityRenderer accessor = (AccessorLivingEntityRenderer) renderer;
        if (!accessor.callIsBodyVisible(entity)) {
            return;
        }
        EntityModel model = accessor.getModel();
        if (model == null) {
            return;
        }

        float partialTick = context.partialTick();
        PoseStack poseStack = context.poseStack();
        poseStack.m_85836_();
        try {
            // The model's f_102608_, f_102609_ and f_102610_ fields are set before m_6839_ and
            // m_6973_ run, since the model belongs to the renderer and otherwise keeps the values
            // from its last use.
            model.f_102608_ = accessor.callGetAttackAnim(entity, partialTick);
            // shouldSit needs m_20159_ true, a non-null m_20202_ and that vehicle's
            // shouldRiderSit(); it also gates the vehicle branch below and zeroes limb motion.
            boolean shouldSit = entity.m_20159_() && entity.m_20202_() != null
                    && entity.m_20202_().shouldRiderSit();
            model.f_102609_ = shouldSit;
            model.f_102610_ = entity.m_6162_();

            float bodyRot = Mth.m_14189_(partialTick, entity.f_20884_, entity.f_20883_);
            float headRot = Mth.m_14189_(partialTick, entity.f_20886_, entity.f_20885_);
            // bodyRot and headRot come from Mth.m_14189_ over each field pair at partialTick;
            // netHeadYaw is their difference, recomputed if the vehicle branch moves bodyRot.
            float netHeadYaw = headRot - bodyRot;
            if (shouldSit && entity.m_20202_() instanceof LivingEntity vehicle) {
                bodyRot = Mth.m_14189_(partialTick, vehicle.f_20884_, vehicle.f_20883_);
                netHeadYaw = headRot - bodyRot;
                // Worked case: headRot 100 and m_14177_ giving 70 keep clamped at 70, so bodyRot
                // becomes 30, then gains 14 because 70*70 = 4900 > 2500, ending at 44 with
                // netHeadYaw 56; any clamped of magnitude 50 or less skips that nudge.
                float clamped = Mth.m_14177_(netHeadYaw);
                if (clamped < -85.0F) {
                    clamped = -85.0F;
                }
                if (clamped >= 85.0F) {
                    clamped = 85.0F;
                }
                bodyRot = headRot - clamped;
                if (clamped * clamped > 2500.0F) {
                    bodyRot += clamped * 0.2F;
                }
                netHeadYaw = headRot - bodyRot;
            }

            float headPitch = Mth.m_14179_(partialTick, entity.f_19860_, entity.m_146909_());
            if (LivingEntityRenderer.m_194453_(entity)) { // flip for upside-down entities
                headPitch *= -1.0F;
                netHeadYaw *= -1.0F;
            }
            if (entity.m_217003_(Pose.SLEEPING)) { // shift sleeping entities along their bed direction
                Direction direction = entity.m_21259_();
                if (direction != null) {
                    // If m_20236_ returns 1.62, eyeOffset is 1.52 and the stack moves by minus
                    // 1.52 times the direction's m_122429_ on x and m_122431_ on z.
                    float eyeOffset = entity.m_20236_(Pose.STANDING) - 0.1F;
                    poseStack.m_252880_(-direction.m_122429_() * eyeOffset, 0.0F,
                            -direction.m_122431_() * eyeOffset);
                }
            }

            // callSetupRotations, m_85841_ with (-1, -1, 1), callScale and the -1.501 Y
            // translation all stack onto the same pose in this order before the model draws;
            // reordering them changes the final transform.
            float bob = accessor.callGetBob(entity, partialTick);
            accessor.callSetupRotations(entity, poseStack, bob, bodyRot, partialTick); // pose/flip rotations
            poseStack.m_85841_(-1.0F, -1.0F, 1.0F);
            accessor.callScale(entity, poseStack, partialTick); // scaling
            poseStack.m_252880_(0.0F, -1.501F, 0.0F);

            // speed and position stay 0 when sitting or when m_6084_ is false; otherwise position
            // is tripled when m_6162_ is true and speed is capped, so 1.4 becomes 1.0.
            float speed = 0.0F;
            float position = 0.0F;
            if (!shouldSit && entity.m_6084_()) {
                speed = entity.f_267362_.m_267711_(partialTick);
                position = entity.f_267362_.m_267590_(partialTick);
                if (entity.m_6162_()) {
                    position *= 3.0F;
                }
                if (speed > 1.0F) {
                    speed = 1.0F;
                }
            }
            // Both calls get the position and speed computed above; m_6973_ also takes bob,
            // netHeadYaw and headPitch.
            model.m_6839_(entity, position, speed, partialTick);
            model.m_6973_(entity, position, speed, bob, netHeadYaw, headPitch);

            // Draws into the mask consumer with OverlayTexture.f_118083_ and all four color
            // factors at 1.0.
            model.m_7695_(poseStack, context.consumer(), context.packedLight(),
                    OverlayTexture.f_118083_, 1.0F, 1.0F, 1.0F, 1.0F);
        } finally {
            poseStack.m_85849_();
        }
    }

    private static void quad(VertexConsumer consumer, Matrix4f matrix,
                             double x0, double y0, double z0,
                             double x1, double y1, double z1,
                             double x2, double y2, double z2,
                             double x3, double y3, double z3) {
        // Each vertex is its float-cast corner transformed by matrix and ended with m_5752_; no
        // other vertex attribute is set here.
        consumer.m_252986_(matrix, (float) x0, (float) y0, (float) z0).m_5752_();
        consumer.m_252986_(matrix, (float) x1, (float) y1, (float) z1).m_5752_();
        consumer.m_252986_(matrix, (float) x2, (float) y2, (float) z2).m_5752_();
        consumer.m_252986_(matrix, (float) x3, (float) y3, (float) z3).m_5752_();
    }
}
