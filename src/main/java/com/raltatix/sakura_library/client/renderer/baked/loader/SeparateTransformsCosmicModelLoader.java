/*
 * Reads a model JSON with a base, a cosmic model and an optional map from display-context name to
 * model id. bake wraps each mapped model, and the base, in a CosmicBakedModel that shares one
 * baked cosmic model, so every choice keeps the cosmic pass. When asked for a display context,
 * applyTransform hands over to the model mapped for that context, or to the base when none is
 * mapped. Both the transform and the passes drawn come from the chosen model.
 */
package com.raltatix.sakura_library.client.renderer.baked.loader;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonObject;
import com.mojang.blaze3d.vertex.PoseStack;
import com.raltatix.sakura_library.client.renderer.baked.CosmicBakedModel;

import java.util.EnumMap;
import java.util.HashMap;
import java.util.Map;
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
import net.minecraftforge.client.model.geometry.IGeometryBakingContext;
import net.minecraftforge.client.model.geometry.IGeometryLoader;
import net.minecraftforge.client.model.geometry.IUnbakedGeometry;

/**
 * {"loader": "sakura_library:separate_transforms_cosmic", "base": model id, "cosmic": model id,
 * "perspectives": {display name, as in a model's "display": model id}}: the model named for the
 * display context (the base for any other) is drawn, with the cosmic model's quads over it.
 */
public class SeparateTransformsCosmicModelLoader implements IGeometryLoader<SeparateTransformsCosmicModelLoader.Geometry> {
    public static final SeparateTransformsCosmicModelLoader INSTANCE = new SeparateTransformsCosmicModelLoader();

    @Override
    public Geometry read(JsonObject json, JsonDeserializationContext context) {
        Map<ItemDisplayContext, ResourceLocation> perspectives = new EnumMap<>(ItemDisplayContext.class);
        // Reverse lookup from each ItemDisplayContext's m_7912_ string to the context, rebuilt on
        // every read.
        Map<String, ItemDisplayContext> byName = new HashMap<>();
        for (ItemDisplayContext displayContext : ItemDisplayContext.values()) {
            byName.put(displayContext.m_7912_(), displayContext);
        }
        if (json.has("perspectives")) {
            // A key that matches no context gets null from byName, and EnumMap rejects a null key
            // with a NullPointerException, so one misspelt name fails the whole model.
            json.getAsJsonObject("perspectives").entrySet().forEach(entry ->
                    perspectives.put(byName.get(entry.getKey()), new ResourceLocation(entry.getValue().getAsString())));
        }
        // Without "perspectives" the map stays empty and every context falls back to the base.
        return new Geometry(new ResourceLocation(json.get("base").getAsString()), new ResourceLocation(json.get("cosmic").getAsString()), perspectives);
    }

    public record Geometry(ResourceLocation base, ResourceLocation cosmic, Map<ItemDisplayContext, ResourceLocation> perspectives) implements IUnbakedGeometry<Geometry> {
        @Override
        public BakedModel bake(IGeometryBakingContext context, ModelBaker baker, Function<Material, TextureAtlasSprite> spriteGetter,
                               ModelState modelState, ItemOverrides overrides, ResourceLocation modelLocation) {
            // Baked once here and shared by every perspective wrapper and by the base wrapper.
            BakedModel cosmicModel = baker.bake(cosmic, modelState, spriteGetter);
            Map<ItemDisplayContext, BakedModel> perspectiveModels = new EnumMap<>(ItemDisplayContext.class);
            // Each perspective is a full CosmicBakedModel, so choosing it still sets the shader
            // data and adds the cosmic pass.
            perspectives.forEach((displayContext, location) ->
                    perspectiveModels.put(displayContext, new CosmicBakedModel(baker.bake(location, modelState, spriteGetter), cosmicModel)));
            return new SeparateTransformsCosmicBakedModel(baker.bake(base, modelState, spriteGetter), cosmicModel, perspectiveModels);
        }

        @Override
        public void resolveParents(Function<ResourceLocation, UnbakedModel> modelGetter, IGeometryBakingContext context) {
            modelGetter.apply(base).m_5500_(modelGetter);
            modelGetter.apply(cosmic).m_5500_(modelGetter);
            // Perspective models need their parents resolved as well, since bake asks baker for
            // each of them.
            perspectives.values().forEach(location -> modelGetter.apply(location).m_5500_(modelGetter));
        }
    }

    public static class SeparateTransformsCosmicBakedModel extends CosmicBakedModel {
        /**
         * Baked perspective models keyed by display context; contexts absent here use the
         * inherited behaviour.
         */
        private final Map<ItemDisplayContext, BakedModel> perspectives;

        public SeparateTransformsCosmicBakedModel(BakedModel base, BakedModel cosmic, Map<ItemDisplayContext, BakedModel> perspectives) {
            super(base, cosmic);
            this.perspectives = perspectives;
        }

        @Override
        public BakedModel applyTransform(ItemDisplayContext context, PoseStack poseStack, boolean applyLeftHandTransform) {
            BakedModel perspective = perspectives.get(context);
            // Example: with only gui mapped, a GUI draw returns that model's CosmicBakedModel
            // after applying its transform. A first-person draw falls to super and uses the base's
            // transform with the cosmic pass.
            return perspective != null ? perspective.applyTransform(context, poseStack, applyLeftHandTransform)
                    : super.applyTransform(context, poseStack, applyLeftHandTransform);
        }
    }
}
