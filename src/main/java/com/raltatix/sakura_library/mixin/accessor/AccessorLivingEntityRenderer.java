/*
 * Mixin accessors and invokers that expose a living-entity renderer's model, its render layers and
 * its separate render steps. Together they let callers repeat parts of the rendering pipeline
 * themselves. T and M must match the renderer's entity and model types.
 */
package com.raltatix.sakura_library.mixin.accessor;

import com.mojang.blaze3d.vertex.PoseStack;

import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.client.model.EntityModel;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.world.entity.LivingEntity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;
import org.spongepowered.asm.mixin.gen.Invoker;

@Mixin({LivingEntityRenderer.class})
public interface AccessorLivingEntityRenderer<T extends LivingEntity, M extends EntityModel<T>> {
    @Accessor("model")
    M getModel();

    // Returns the renderer's layer list as stored, so changes made through it affect later
    // renders.
    @Accessor("layers")
    List<RenderLayer<T, M>> getLayers();

    @Invoker("getAttackAnim")
    float callGetAttackAnim(T livingBase, float partialTickTime);

    // Picks the render type for the current visibility, translucency and glow state. It may return
    // null.
    @Nullable
    @Invoker("getRenderType")
    RenderType callGetRenderType(T livingBase, boolean bodyVisible, boolean translucent, boolean glowing);

    @Invoker("isBodyVisible")
    boolean callIsBodyVisible(T livingBase);

    @Invoker("isShaking")
    boolean callIsShaking(T livingBase);

    // Applies the entity's body rotation to the pose stack for the given age, yaw and partial
    // tick.
    @Invoker("setupRotations")
    void callSetupRotations(T livingBase, PoseStack matrixStack, float ageInTicks, float rotationYaw, float partialTicks);

    @Invoker("getBob")
    float callGetBob(T livingBase, float partialTicks);

    @Invoker("getFlipDegrees")
    float callGetFlipDegrees(T livingBase);

    // Gives the white-flash overlay strength for the given partial tick.
    @Invoker("getWhiteOverlayProgress")
    float callGetWhiteOverlayProgress(T livingBase, float partialTicks);

    // Applies the entity's scale to the pose stack before the model is drawn.
    @Invoker("scale")
    void callScale(T entity, PoseStack matrixStack, float partialTicks);

    @Invoker("shouldShowName")
    boolean callShouldShowName(T entity);
}
