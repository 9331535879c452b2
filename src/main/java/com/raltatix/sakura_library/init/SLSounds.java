/*
 * Queues one sound event, time_stop, in the sound-event registry under "sakura_library". It only
 * takes effect once SOUNDS is registered on an event bus.
 */
package com.raltatix.sakura_library.init;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class SLSounds {
    public static final DeferredRegister<SoundEvent> SOUNDS;
    public static final RegistryObject<SoundEvent> TIME_STOP;

    public SLSounds() {
    }

    static {
        SOUNDS = DeferredRegister.create(ForgeRegistries.SOUND_EVENTS, "sakura_library");
        // The event's id matches its registry name, sakura_library:time_stop, which is the key
        // sound definitions look up.
        TIME_STOP = SOUNDS.register("time_stop", () -> SoundEvent.m_262824_(ResourceLocation.fromNamespaceAndPath("sakura_library", "time_stop")));
    }
}
