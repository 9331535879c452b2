// Stand-in for the game's net.minecraft.client.renderer.entity.LivingEntityRenderer (written for this project; not the game's code).
package net.minecraft.client.renderer.entity;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;
import java.util.ArrayList;
import java.util.List;
import net.minecraft.client.model.EntityModel;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.world.entity.LivingEntity;

/**
 * Renders a living entity through its model: draws nothing. The steps the game takes to pose the model are here in
 * their plain form: no swing, nothing invisible or shaking, no name tags, no textures.
 */
public abstract class LivingEntityRenderer<T extends LivingEntity, M extends EntityModel<T>> extends EntityRenderer<T> {
    protected M model;
    protected final List<RenderLayer<T, M>> layers = new ArrayList<>();

    protected LivingEntityRenderer(M model) {
        this.model = model;
    }

    /** isEntityUpsideDown: never, here */
    public static boolean m_194453_(LivingEntity entity) { return false; }

    protected float getAttackAnim(T entity, float partialTicks) { return 0.0F; }
    /** No textures in the stand-in, so no render type. */
    protected RenderType getRenderType(T entity, boolean bodyVisible, boolean translucent, boolean glowing) { return null; }
    protected boolean isBodyVisible(T entity) { return true; }
    protected boolean isShaking(T entity) { return false; }
    /** Turns the model to face along the body's rotation. */
    protected void setupRotations(T entity, PoseStack poseStack, float ageInTicks, float rotationYaw, float partialTicks) {
        poseStack.m_252781_(Axis.f_252436_.m_252977_(180.0F - rotationYaw));
    }
    protected float getBob(T entity, float partialTicks) { return entity.f_19797_ + partialTicks; }
    protected float getFlipDegrees(T entity) { return 90.0F; }
    protected float getWhiteOverlayProgress(T entity, float partialTicks) { return 0.0F; }
    protected void scale(T entity, PoseStack poseStack, float partialTicks) {}
    @Override protected boolean shouldShowName(T entity) { return false; }
}
