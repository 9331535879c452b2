package com.raltatix.sakura_library.client.renderer.item;

import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Shared state of the item render effects.
 */
@Mod.EventBusSubscriber(modid = "sakura_library", value = Dist.CLIENT)
public class ItemRendererContext {
    /**
     * Items drawn with an effect since the last client tick.
     */
    public static int TRACKED_COUNT = 0;
    private static int ticks = 0;

    /**
     * Client ticks counted here plus the partial tick, so every item animates in step.
     */
    public static float getTrackerTime(float partialTicks) {
        return ticks + partialTicks;
    }

    @SubscribeEvent
    public static void onClientTick(TickEvent.ClientTickEvent event) {
        if (event.phase != TickEvent.Phase.END) return;
        ticks++;
        TRACKED_COUNT = 0;
    }
}
