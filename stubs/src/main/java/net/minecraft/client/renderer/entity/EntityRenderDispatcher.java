// Stand-in for the game's net.minecraft.client.renderer.entity.EntityRenderDispatcher (written for this project; not the game's code).
package net.minecraft.client.renderer.entity;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import net.minecraft.client.model.EntityModel;
import net.minecraft.client.renderer.culling.Frustum;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;

/** Finds entity renderers: living entities get one shell living renderer with a shell model, others one shell renderer; none draws. */
public class EntityRenderDispatcher {
    private static final EntityRenderer<Entity> SHELL = new EntityRenderer<>() {};
    private static final LivingEntityRenderer<LivingEntity, EntityModel<LivingEntity>> LIVING_SHELL = new LivingEntityRenderer<>(new EntityModel<LivingEntity>() {
        @Override public void m_7695_(PoseStack poseStack, VertexConsumer buffer, int packedLight, int packedOverlay, float r, float g, float b, float a) {}
        @Override public void m_6973_(LivingEntity entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {}
    }) {};

    @SuppressWarnings("unchecked")
    public <T extends Entity> EntityRenderer<? super T> m_114382_(T entity) {
        return entity instanceof LivingEntity ? (EntityRenderer<? super T>) (EntityRenderer<?>) LIVING_SHELL : SHELL;
    }
    public <E extends Entity> int m_114394_(E entity, float partialTick) { return 15728880; }
    public <E extends Entity> boolean m_114397_(E entity, Frustum frustum, double camX, double camY, double camZ) { return true; }
}
