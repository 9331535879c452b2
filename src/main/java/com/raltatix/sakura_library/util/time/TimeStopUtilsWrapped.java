/*
 * Client-side switch for TimeStopUtils.isTimeStop that also calls the sound manager on each change
 * and can play the time-stop sound.
 */
package com.raltatix.sakura_library.util.time;

import com.raltatix.sakura_library.init.SLSounds;

import net.minecraft.client.Minecraft;
import net.minecraft.client.resources.sounds.SimpleSoundInstance;
import net.minecraft.client.resources.sounds.SoundInstance;
import net.minecraft.sounds.SoundSource;

public class TimeStopUtilsWrapped {

    public static void enable(int playerid, boolean playSound) {
        Minecraft mc = Minecraft.m_91087_();
        assert mc.f_91073_ != null;
        mc.m_91106_().m_120391_();
        TimeStopUtils.isTimeStop = true;
        // Plays only when playSound is set and playerid matches the local player's entity id; the
        // null check covers a client with no player entity.
        if(mc.f_91074_ != null && playerid == mc.f_91074_.m_19879_() && playSound){
            // Attenuation NONE with a relative position of 0,0,0 plays it at full volume wherever
            // the listener stands.
            mc.m_91106_().m_120367_(new SimpleSoundInstance(SLSounds.TIME_STOP.get().m_11660_(), SoundSource.AMBIENT, 1.0F, 1.0F, SoundInstance.m_235150_(), false, 0, SoundInstance.Attenuation.NONE, 0.0D, 0.0D, 0.0D, true));
        }

    }

    public static void disable() {
        TimeStopUtils.isTimeStop = false;
        Minecraft.m_91087_().m_91106_().m_120407_();
    }
}
