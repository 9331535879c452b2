/*
 * Reads a model JSON naming a base and a halo model and bakes them into a HaloBakedModel. Its
 * render passes list the halo's passes before the base's, so the base is drawn after the halo and
 * over it. The transform step applies only the base's display transform and then returns the
 * wrapper itself, so both sets of passes are placed by it. Geometry carries the two ids from read
 * through resolveParents to bake.
 */
package com.raltatix.sakura_library.client.renderer.baked.loader;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonObject;
import com.mojang.blaze3d.vertex.PoseStack;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

import net.minecraft.client.renderer.block.model.ItemOverrides;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.client.resources.model.BakedModel;
import net.minecraft.client.resources.model.Material;
import net.minecraft.client.resources.model.ModelBaker;
import net.minecraft.client.resources.model.ModelState;
import net.minecraft.client.resources.model.UnbakedModel;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.client.model.BakedModelWrapper;
import net.minecraftforge.client.model.geometry.IGeometryBakingContext;
import net.minecraftforge.client.model.geometry.IGeometryLoader;
import net.minecraftforge.client.model.geometry.IUnbakedGeometry;

/**
 * {"loader": "sakura_library:halo", "base": model id, "halo": model id}: the halo model is drawn
 * first, behind the base, each with its own render types; the base's transforms apply to both.
 */
public class HaloModelLoader implements IGeometryLoader<HaloModelLoader.Geometry> {
    public static final HaloModelLoader INSTANCE = new HaloModelLoader();

    @Override
    public Geometry read(JsonObject json, JsonDeserializationContext context) {
        // Both "base" and "halo" are required; if either is missing, getAsString runs on null and
        // throws.
        return new Geometry(new ResourceLocation(json.get("base").getAsString()), new ResourceLocation(json.get("halo").getAsString()));
    }

    public record Geometry(ResourceLocation base, ResourceLocation halo) implements IUnbakedGeometry<Geometry> {
        @Override
        public BakedModel bake(IGeometryBakingContext context, ModelBaker baker, Function<Material, TextureAtlasSprite> spriteGetter,
                               ModelState modelState, ItemOverrides overrides, ResourceLocation modelLocation) {
            // Both are baked under the same modelState, so a rotation in it turns halo and base
            // alike.
            return new HaloBakedModel(baker.bake(base, modelState, spriteGetter), baker.bake(halo, modelState, spriteGetter));
        }

        @Override
        public void resolveParents(Function<ResourceLocation, UnbakedModel> modelGetter, IGeometryBakingContext context) {
            modelGetter.apply(base).m_5500_(modelGetter);
            modelGetter.apply(halo).m_5500_(modelGetter);
        }
    }

    public static class HaloBakedModel extends BakedModelWrapper<BakedModel> {
        /**
         * Baked halo; only its passes are used, never its applyTransform.
         */
        private final BakedModel halo;

        public HaloBakedModel(BakedModel base, BakedModel halo) {
            super(base);
            this.halo = halo;
        }

        @Override
        public List<BakedModel> getRenderPasses(ItemStack stack, boolean fabulous) {
            // Copied into a new list so that adding the base's passes leaves the halo's own list
            // untouched. Example: halo passes [H] and base passes [B1, B2] give [H, B1, B2].
            List<BakedModel> passes = new ArrayList<>(halo.getRenderPasses(stack, fabulous));
            passes.addAll(super.getRenderPasses(stack, fabulous));
            return passes;
        }

        @Override
        public BakedModel applyTransform(ItemDisplayContext context, PoseStack poseStack, boolean applyLeftHandTransform) {
            this.originalModel.applyTransform(context, poseStack, applyLeftHandTransform);
            // Returning this, not what the base returns, keeps the halo passes in the draw.
            return this;
        }
    }
}
