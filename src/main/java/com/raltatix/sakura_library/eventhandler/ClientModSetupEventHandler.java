/*
 * Client-only mod-bus hooks for setup, shader registration and key bindings. The three key
 * mappings are created when the class loads and are registered during RegisterKeyMappingsEvent,
 * each with a translation key, a default GLFW key and a shared category key.
 */
package com.raltatix.sakura_library.eventhandler;

import net.minecraft.client.KeyMapping;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RegisterKeyMappingsEvent;
import net.minecraftforge.client.event.RegisterShadersEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;

import org.lwjgl.glfw.GLFW;

@Mod.EventBusSubscriber(value = Dist.CLIENT, bus = Mod.EventBusSubscriber.Bus.MOD)
public class ClientModSetupEventHandler {
    @SubscribeEvent
    public static void onClientSetup(FMLClientSetupEvent event) {
    }
    @SubscribeEvent
    public static void onRegisterShaders(RegisterShadersEvent event) {
    }


    /**
     * Public so that other client code can poll these mappings; the same instances must be the
     * ones registered below.
     */
    public static final KeyMapping GLITCH_TOGGLE = new KeyMapping("key.sakura_library.glitch", GLFW.GLFW_KEY_G,"key.categories.sakura_library");
    public static final KeyMapping GLITCH_MASK_TOGGLE = new KeyMapping("key.sakura_library.glitch_mask", GLFW.GLFW_KEY_H, "key.categories.sakura_library");
    public static final KeyMapping HUD_EDIT = new KeyMapping("key.sakura_library.hud_edit", GLFW.GLFW_KEY_F6, "key.categories.sakura_library");
    @SubscribeEvent
    public static void onRegisterKeys(RegisterKeyMappingsEvent event) {
        event.register(GLITCH_TOGGLE);
        event.register(GLITCH_MASK_TOGGLE);
        event.register(HUD_EDIT);
    }
}
