package com.raltatix.sakura_library.client.renderer.baked;

import com.mojang.blaze3d.vertex.PoseStack;
import com.raltatix.sakura_library.ShaderConfig;
import com.raltatix.sakura_library.client.renderer.shader.cosmic.CosmicItemShaders;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.resources.model.BakedModel;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.client.model.BakedModelWrapper;

/**
 * The base model's passes, then the cosmic model's quads as one more pass drawn with
 * COSMIC_RENDER_TYPE. With the cosmic renderer switched off in ShaderConfig only the base draws.
 */
public class CosmicBakedModel extends BakedModelWrapper<BakedModel> {
    private final BakedModel cosmicPass;

    public CosmicBakedModel(BakedModel base, BakedModel cosmic) {
        super(base);
        this.cosmicPass = new CosmicPass(cosmic);
    }

    @Override
    public List<BakedModel> getRenderPasses(ItemStack stack, boolean fabulous) {
        if (!ShaderConfig.enableCosmicRenderer) {
            return super.getRenderPasses(stack, fabulous);
        }
        List<BakedModel> passes = new ArrayList<>(super.getRenderPasses(stack, fabulous));
        passes.add(cosmicPass);
        return passes;
    }

    /**
     * The item renderer asks for the model to draw here, with the display context, so the shader
     * gets that context's data now; the external scale goes back to 1, which cosmic text raises.
     * Returns this model, not the base, so the cosmic pass stays.
     */
    @Override
    public BakedModel applyTransform(ItemDisplayContext context, PoseStack poseStack, boolean applyLeftHandTransform) {
        this.originalModel.applyTransform(context, poseStack, applyLeftHandTransform);
        CosmicItemShaders.cosmicExternalScale.m_5985_(1.0F);
        CosmicItemShaders.updateShaderData(context);
        return this;
    }

    private static class CosmicPass extends BakedModelWrapper<BakedModel> {
        CosmicPass(BakedModel cosmic) {
            super(cosmic);
        }

        @Override
        public List<BakedModel> getRenderPasses(ItemStack stack, boolean fabulous) {
            return List.of(this);
        }

        @Override
        public List<RenderType> getRenderTypes(ItemStack stack, boolean fabulous) {
            return List.of(CosmicItemShaders.COSMIC_RENDER_TYPE);
        }
    }
}
