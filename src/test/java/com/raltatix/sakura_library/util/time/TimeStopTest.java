/*
 * Drives time stops on a client-and-server run: stopping and releasing with the player, refusing a
 * stop while the common config disables it, and a stop in a level with no players. Each test ends
 * with no stop active, so isAnyTimeStop starts false for the next one.
 */
package com.raltatix.sakura_library.util.time;

import static org.junit.jupiter.api.Assertions.*;

import com.raltatix.sakura_library.CommonConfig;
import com.raltatix.sakura_library.client.ClientContext;
import com.raltatix.sakura_library.init.SLSounds;

import example.Main;

import java.nio.file.Path;

import net.minecraft.client.Minecraft;
import net.minecraft.client.sounds.SoundManager;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.level.Level;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class TimeStopTest {
    @TempDir static Path dir;
    static Main main;

    @BeforeAll
    static void start() {
        main = Main.start("--client", "--config", dir.toString());
    }

    @Test
    void stoppingTimeFreezesTheClientClocksUntilReleased() throws InterruptedException {
        SoundManager sounds = Minecraft.m_91087_().m_91106_();
        TimeStopUtils.use(true, main.player);
        assertTrue(ClientContext.isTimeStop_andSameDimension);
        // The player counts as one stopper; the client pauses sounds, and the last sound played is
        // the time-stop sound.
        assertEquals(1, TimeStopEntityData.getTimeStopCount(main.player));
        assertTrue(sounds.isPaused());
        assertEquals(SLSounds.TIME_STOP.getId(), sounds.getPlayed().get(sounds.getPlayed().size() - 1).m_7904_());
        // Sleeps before and between the two readings so a running clock would show a change; while
        // stopped it must not move.
        Thread.sleep(5);
        long frozen = TimeContext.Both.timeStopModifyMillis;
        Thread.sleep(30);
        assertEquals(frozen, TimeContext.Both.timeStopModifyMillis);

        TimeStopUtils.use(false, main.player);
        assertFalse(ClientContext.isTimeStop_andSameDimension);
        assertFalse(TimeStopUtils.isAnyTimeStop());
        assertFalse(sounds.isPaused());
        Thread.sleep(30);
        // After release, the same wait must show the clock moving again.
        assertNotEquals(frozen, TimeContext.Both.timeStopModifyMillis);
    }

    @Test
    void disabledConfigRefusesANewStop() {
        CommonConfig.enableTimeStop = false;
        TimeStopUtils.use(true, main.zombie);
        // Restored right after the call and before the asserts, so a failure here cannot leave the
        // config off.
        CommonConfig.enableTimeStop = true;
        assertFalse(TimeStopUtils.isAnyTimeStop());
        assertEquals(0, TimeStopEntityData.getTimeStopCount(main.zombie));
    }

    @Test
    void removingAStopperFromALevelWithoutPlayersRestartsTime() {
        // A fresh level with no players in it.
        ServerLevel empty = new ServerLevel(main.server, Level.f_46428_);
        Zombie stopper = EntityType.ZOMBIE.m_20615_(empty);
        empty.m_7967_(stopper);
        TimeStopUtils.use(true, stopper);
        assertTrue(TimeStopUtils.isAnyTimeStop());
        // The client flag stays false because the player is not in that level.
        assertFalse(ClientContext.isTimeStop_andSameDimension);

        // m_146870_ on the stopper must end the stop without any release call.
        stopper.m_146870_();
        assertFalse(TimeStopUtils.isAnyTimeStop());
        assertEquals(0, TimeStopEntityData.getTimeStopCount(stopper));
    }
}
