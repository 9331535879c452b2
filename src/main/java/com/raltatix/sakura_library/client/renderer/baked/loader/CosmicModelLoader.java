/*
 * Reads a model JSON naming two other models and bakes them into one CosmicBakedModel, with the
 * base wrapped and the cosmic model as its extra pass. read turns the JSON into a Geometry record
 * of the two ids. The game then calls resolveParents, which resolves both referenced models, and
 * bake, which bakes each with the same model state and sprite getter.
 */
package com.raltatix.sakura_library.client.renderer.baked.loader;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonObject;
import com.raltatix.sakura_library.client.renderer.baked.CosmicBakedModel;

import java.util.function.Function;

import net.minecraft.client.renderer.block.model.ItemOverrides;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.client.resources.model.BakedModel;
import net.minecraft.client.resources.model.Material;
import net.minecraft.client.resources.model.ModelBaker;
import net.minecraft.client.resources.model.ModelState;
import net.minecraft.client.resources.model.UnbakedModel;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.client.model.geometry.IGeometryBakingContext;
import net.minecraftforge.client.model.geometry.IGeometryLoader;
import net.minecraftforge.client.model.geometry.IUnbakedGeometry;

/**
 * {"loader": "sakura_library:cosmic_loader", "base": model id, "cosmic": model id}: the base model
 * with the cosmic model's quads drawn over it in the cosmic shader.
 */
public class CosmicModelLoader implements IGeometryLoader<CosmicModelLoader.Geometry> {
    public static final CosmicModelLoader INSTANCE = new CosmicModelLoader();

    @Override
    public Geometry read(JsonObject json, JsonDeserializationContext context) {
        // A missing "base" or "cosmic" member makes json.get return null, so getAsString throws
        // and the model fails to load.
        return new Geometry(new ResourceLocation(json.get("base").getAsString()), new ResourceLocation(json.get("cosmic").getAsString()));
    }

    public record Geometry(ResourceLocation base, ResourceLocation cosmic) implements IUnbakedGeometry<Geometry> {
        @Override
        public BakedModel bake(IGeometryBakingContext context, ModelBaker baker, Function<Material, TextureAtlasSprite> spriteGetter,
                               ModelState modelState, ItemOverrides overrides, ResourceLocation modelLocation) {
            // The context and overrides passed in are not used; both models are baked under this
            // model's modelState.
            return new CosmicBakedModel(baker.bake(base, modelState, spriteGetter), baker.bake(cosmic, modelState, spriteGetter));
        }

        @Override
        public void resolveParents(Function<ResourceLocation, UnbakedModel> modelGetter, IGeometryBakingContext context) {
            // Hands modelGetter on to each referenced model so its own parent chain is resolved
            // before bake asks baker for it.
            modelGetter.apply(base).m_5500_(modelGetter);
            modelGetter.apply(cosmic).m_5500_(modelGetter);
        }
    }
}
