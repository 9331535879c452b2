/*
 * Reads a model JSON naming one base model and bakes it into a FantasyBakedModel. That model draws
 * the base's quads in a single pass with ModShaders.FANTASY_RENDER_TYPE, in place of whatever
 * render types the base declares. Geometry carries the id from read through resolveParents to
 * bake.
 */
package com.raltatix.sakura_library.client.renderer.baked.loader;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonObject;
import com.raltatix.sakura_library.client.renderer.shader.ModShaders;

import java.util.List;
import java.util.function.Function;

import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.block.model.ItemOverrides;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.client.resources.model.BakedModel;
import net.minecraft.client.resources.model.Material;
import net.minecraft.client.resources.model.ModelBaker;
import net.minecraft.client.resources.model.ModelState;
import net.minecraft.client.resources.model.UnbakedModel;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.client.model.BakedModelWrapper;
import net.minecraftforge.client.model.geometry.IGeometryBakingContext;
import net.minecraftforge.client.model.geometry.IGeometryLoader;
import net.minecraftforge.client.model.geometry.IUnbakedGeometry;

/**
 * {"loader": "sakura_library:fantasy", "base": model id}: the base model drawn in the fantasy
 * shader of ModShaders.
 */
public class FantasyModelLoader implements IGeometryLoader<FantasyModelLoader.Geometry> {
    public static final FantasyModelLoader INSTANCE = new FantasyModelLoader();

    @Override
    public Geometry read(JsonObject json, JsonDeserializationContext context) {
        // Only "base" is read; a missing member makes json.get return null and getAsString throw.
        return new Geometry(new ResourceLocation(json.get("base").getAsString()));
    }

    public record Geometry(ResourceLocation base) implements IUnbakedGeometry<Geometry> {
        @Override
        public BakedModel bake(IGeometryBakingContext context, ModelBaker baker, Function<Material, TextureAtlasSprite> spriteGetter,
                               ModelState modelState, ItemOverrides overrides, ResourceLocation modelLocation) {
            // modelState applies to the base bake; overrides and context are ignored.
            return new FantasyBakedModel(baker.bake(base, modelState, spriteGetter));
        }

        @Override
        public void resolveParents(Function<ResourceLocation, UnbakedModel> modelGetter, IGeometryBakingContext context) {
            modelGetter.apply(base).m_5500_(modelGetter);
        }
    }

    /**
     * Wraps the baked base so other queries still reach it, while the two overrides below decide
     * how it is drawn.
     */
    public static class FantasyBakedModel extends BakedModelWrapper<BakedModel> {
        public FantasyBakedModel(BakedModel base) {
            super(base);
        }

        @Override
        public List<BakedModel> getRenderPasses(ItemStack stack, boolean fabulous) {
            // Only this model is a pass, so any extra passes the base would return are dropped and
            // all its quads go under the render type below.
            return List.of(this);
        }

        @Override
        public List<RenderType> getRenderTypes(ItemStack stack, boolean fabulous) {
            // Ignores stack and fabulous, so the base's own render types are never used.
            return List.of(ModShaders.FANTASY_RENDER_TYPE);
        }
    }
}
