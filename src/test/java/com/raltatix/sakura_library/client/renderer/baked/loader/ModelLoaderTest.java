/*
 * Bakes the test item models under assets/sakura_library/models/item through the geometry loaders
 * registered with Forge, without the model bakery. bake reads the JSON, picks the loader from its
 * "loader" field, records the parent ids each geometry resolves in RESOLVED, and gives every child
 * id an empty anonymous BakedModel kept in MODELS. The assertions then compare render passes and
 * render types with those shared models by id. Both collections are static and grow with every
 * bake, so checks only look models up or test containment.
 */
package com.raltatix.sakura_library.client.renderer.baked.loader;

import static org.junit.jupiter.api.Assertions.*;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.blaze3d.vertex.PoseStack;
import com.raltatix.sakura_library.ShaderConfig;
import com.raltatix.sakura_library.client.renderer.shader.ModShaders;
import com.raltatix.sakura_library.client.renderer.shader.cosmic.CosmicItemShaders;

import example.Main;

import java.io.InputStreamReader;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.resources.model.BakedModel;
import net.minecraft.client.resources.model.ModelState;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.client.event.ModelEvent;
import net.minecraftforge.client.model.geometry.IGeometryLoader;
import net.minecraftforge.client.model.geometry.IUnbakedGeometry;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ModelLoaderTest {
    @TempDir static Path dir;
    /** Stands for the models the JSON names, one per id; the ids asked to resolve their parents. */
    static final Map<ResourceLocation, BakedModel> MODELS = new HashMap<>();
    /**
     * May hold the same id several times, since each test bakes again.
     */
    static final List<ResourceLocation> RESOLVED = new ArrayList<>();

    @BeforeAll
    static void start() {
        Main.start("--client", "--config", dir.toString());
    }

    /** Reads test resource models/item/NAME.json as the model bakery would: its "loader" picks the loader. */
    static BakedModel bake(String name) throws Exception {
        JsonObject json;
        try (var reader = new InputStreamReader(ModelLoaderTest.class.getResourceAsStream("/assets/sakura_library/models/item/" + name + ".json"))) {
            json = JsonParser.parseReader(reader).getAsJsonObject();
        }
        // The loader is found by the JSON's "loader" value; an id with no registered loader gives
        // null here.
        IGeometryLoader<?> loader = ModelEvent.RegisterGeometryLoaders.LOADERS.get(new ResourceLocation(json.get("loader").getAsString()));
        IUnbakedGeometry<?> geometry = (IUnbakedGeometry<?>) loader.read(json, null);
        // An id is recorded only when the function returned for it is applied, not when the outer
        // function is called.
        geometry.resolveParents(id -> getter -> RESOLVED.add(id), () -> name);
        // computeIfAbsent returns the same instance for an id each time, so later equality checks
        // compare the exact models handed out here.
        return geometry.bake(() -> name, (id, state, sprites) -> MODELS.computeIfAbsent(id, k -> new BakedModel() {}),
                material -> null, new ModelState() {}, null, new ResourceLocation("sakura_library", "item/" + name));
    }

    static BakedModel model(String id) {
        return MODELS.get(new ResourceLocation(id));
    }

    static List<RenderType> renderTypes(BakedModel model) {
        List<RenderType> types = new ArrayList<>();
        // Collects the render types of every pass, in pass order.
        model.getRenderPasses(ItemStack.f_41583_, false).forEach(pass -> types.addAll(pass.getRenderTypes(ItemStack.f_41583_, false)));
        return types;
    }

    @Test
    void eachLoaderBakesItsTestModel() throws Exception {
        BakedModel cosmic = bake("test_cosmic");
        // The cosmic model's first pass is the nether star model, and the only render type across
        // its passes is the cosmic one.
        assertEquals(model("minecraft:item/nether_star"), cosmic.getRenderPasses(ItemStack.f_41583_, false).get(0));
        assertEquals(List.of(CosmicItemShaders.COSMIC_RENDER_TYPE), renderTypes(cosmic));

        BakedModel halo = bake("test_halo");
        // The halo model draws the ring before the nether star.
        assertEquals(List.of(model("sakura_library:item/test_halo_ring"), model("minecraft:item/nether_star")), halo.getRenderPasses(ItemStack.f_41583_, false));

        assertEquals(List.of(ModShaders.FANTASY_RENDER_TYPE), renderTypes(bake("test_fantasy")));

        BakedModel separate = bake("test_separate_transforms_cosmic");
        assertEquals(List.of(CosmicItemShaders.COSMIC_RENDER_TYPE), renderTypes(separate));
        assertTrue(RESOLVED.containsAll(List.of(new ResourceLocation("sakura_library:item/test_cosmic_mask"),
                new ResourceLocation("sakura_library:item/test_halo_ring"), new ResourceLocation("sakura_library:item/test_gui"))));
    }

    @Test
    void cosmicPassFollowsTheConfigSwitch() throws Exception {
        BakedModel cosmic = bake("test_cosmic");
        // With the cosmic switch off, only the base pass is left; finally turns it back on for the
        // other tests.
        ShaderConfig.enableCosmicRenderer = false;
        try {
            assertEquals(List.of(model("minecraft:item/nether_star")), cosmic.getRenderPasses(ItemStack.f_41583_, false));
        } finally {
            ShaderConfig.enableCosmicRenderer = true;
        }
    }

    @Test
    void separateTransformsDrawsThePerspectiveModelWithTheCosmicPass() throws Exception {
        BakedModel separate = bake("test_separate_transforms_cosmic");
        // In GUI context the perspective model comes first and the second pass uses the cosmic
        // render type, while GROUND starts with the nether star model.
        List<BakedModel> gui = separate.applyTransform(ItemDisplayContext.GUI, new PoseStack(), false).getRenderPasses(ItemStack.f_41583_, false);
        assertEquals(model("sakura_library:item/test_gui"), gui.get(0));
        assertEquals(List.of(CosmicItemShaders.COSMIC_RENDER_TYPE), gui.get(1).getRenderTypes(ItemStack.f_41583_, false));
        BakedModel ground = separate.applyTransform(ItemDisplayContext.GROUND, new PoseStack(), false);
        assertEquals(model("minecraft:item/nether_star"), ground.getRenderPasses(ItemStack.f_41583_, false).get(0));
    }
}
