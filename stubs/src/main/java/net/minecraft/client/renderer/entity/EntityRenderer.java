// Stand-in for the game's net.minecraft.client.renderer.entity.EntityRenderer (written for this project; not the game's code).
package net.minecraft.client.renderer.entity;

import com.mojang.blaze3d.vertex.PoseStack;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;

/** Renders an entity: draws nothing. */
public abstract class EntityRenderer<T extends Entity> {
    public Vec3 m_7860_(T entity, float partialTick) { return Vec3.ZERO; }
    public void m_7392_(T entity, float yaw, float partialTick, PoseStack poseStack, MultiBufferSource buffer, int packedLight) {}
    protected boolean shouldShowName(T entity) { return false; }
    protected void renderNameTag(T entity, Component text, PoseStack poseStack, MultiBufferSource buffer, int packedLight) {}
}
