package com.raltatix.sakura_library.api.client.shader.post;

import com.raltatix.sakura_library.client.ClientWrapped;
import com.raltatix.sakura_library.data.DynamicEffectData;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.ChatFormatting;
import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * The screen effects made by the shader command, keyed by their data (equal by name).
 */
@Mod.EventBusSubscriber(modid = "sakura_library", value = Dist.CLIENT)
public class PostProcessingShaders {
    public static final PostProcessingShaders INSTANCE = new PostProcessingShaders();

    private final Map<DynamicEffectData, CustomScreenEffect> commandScreenEffects = new LinkedHashMap<>();

    public Map<DynamicEffectData, CustomScreenEffect> getCommandScreenEffects() {
        return commandScreenEffects;
    }

    /**
     * Loads the chain of an effect already put in the map and switches it on. A chain that cannot
     * be read takes the effect out of the map again, tells the player and gives false.
     */
    public boolean createDynamicEffectFromCommand(DynamicScreenEffect effect) {
        if (!load(effect)) return false;
        effect.setCanUse(true);
        return true;
    }

    /**
     * Effects read back from the server: each one not present yet is put in the map and loaded,
     * keeping its own on/off state.
     */
    public void createDynamicEffectFromCommand(List<DynamicScreenEffect> effects) {
        for (DynamicScreenEffect effect : effects) {
            DynamicEffectData data = new DynamicEffectData(effect.getName(), effect.getShaderLocation(), effect.getLayer(), effect.canUse());
            if (commandScreenEffects.containsKey(data)) continue;
            commandScreenEffects.put(data, effect);
            load(effect);
        }
    }

    public void removeDynamicScreenEffect(DynamicScreenEffect effect) {
        commandScreenEffects.remove(new DynamicEffectData(effect.getName(), null, null, false));
        PostEffectHandler.removeEffect(effect);
    }

    private boolean load(DynamicScreenEffect effect) {
        try {
            PostEffectHandler.addEffect(effect);
            return true;
        } catch (Exception exception) {
            commandScreenEffects.remove(new DynamicEffectData(effect.getName(), null, null, false));
            Minecraft.m_91087_().f_91065_.m_93076_().m_93785_(Component.m_237110_("commands.sakuralib.message.shader.invalid.location", String.valueOf(effect.getShaderLocation())).m_130940_(ChatFormatting.RED));
            return false;
        }
    }

    /**
     * Lives count down in game ticks; a used-up effect is removed as the remove command does.
     */
    @SubscribeEvent
    public static void onClientTick(TickEvent.ClientTickEvent event) {
        if (event.phase != TickEvent.Phase.END) return;
        for (CustomScreenEffect effect : List.copyOf(INSTANCE.commandScreenEffects.values())) {
            if (effect instanceof DynamicScreenEffect dynamic && dynamic.tickLife()) {
                ClientWrapped.handleScreenEffectRemove(dynamic.getName());
            }
        }
    }
}
