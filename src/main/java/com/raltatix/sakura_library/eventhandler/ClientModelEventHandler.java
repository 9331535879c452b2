/*
 * Registers this mod's custom model geometry loaders and shaders on the client mod bus. Four
 * loader singletons are bound to string names that model files can select as their loader. Shader
 * registration is delegated in a fixed order to three helper classes, each of which receives the
 * same RegisterShadersEvent.
 */
package com.raltatix.sakura_library.eventhandler;

import com.raltatix.sakura_library.client.renderer.baked.loader.CosmicModelLoader;
import com.raltatix.sakura_library.client.renderer.baked.loader.FantasyModelLoader;
import com.raltatix.sakura_library.client.renderer.baked.loader.HaloModelLoader;
import com.raltatix.sakura_library.client.renderer.baked.loader.SeparateTransformsCosmicModelLoader;
import com.raltatix.sakura_library.client.renderer.shader.ModShaders;
import com.raltatix.sakura_library.client.renderer.shader.cosmic.CosmicItemShaders;
import com.raltatix.sakura_library.client.renderer.shader.cosmic.VanillaCosmicShaders;

import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.ModelEvent;
import net.minecraftforge.client.event.RegisterShadersEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "sakura_library", value = Dist.CLIENT, bus = Mod.EventBusSubscriber.Bus.MOD)
public class ClientModelEventHandler {

    @SubscribeEvent
    public static void registerGeometryLoaders(ModelEvent.RegisterGeometryLoaders event) {
        // Model files must use these exact names to reach each loader; renaming one here breaks
        // every model that refers to it.
        event.register("cosmic_loader", CosmicModelLoader.INSTANCE);
        event.register("halo", HaloModelLoader.INSTANCE);
        event.register("fantasy", FantasyModelLoader.INSTANCE);
        event.register("separate_transforms_cosmic", SeparateTransformsCosmicModelLoader.INSTANCE);
    }

    @SubscribeEvent
    public static void registerShaders(RegisterShadersEvent event) {
        // Each helper registers its own shaders on the shared event; the order of these calls sets
        // the order in which they are added.
        ModShaders.onRegisterShaders(event);
        CosmicItemShaders.onRegisterShaders(event);
        VanillaCosmicShaders.onRegisterShaders(event);
    }

}
