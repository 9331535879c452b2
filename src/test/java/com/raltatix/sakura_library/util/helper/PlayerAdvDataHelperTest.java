/*
 * Checks that PlayerAdvDataHelper collects an earned advancement for an online player and drops
 * the player's set once the player leaves. The advancement is built by hand and added to the
 * server's list. Its progress is marked done, and only then is the earn event posted, so the
 * helper sees a finished advancement.
 */
package com.raltatix.sakura_library.util.helper;

import static org.junit.jupiter.api.Assertions.*;

import example.Main;

import java.nio.file.Path;
import java.util.Set;

import net.minecraft.advancements.Advancement;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.AdvancementEvent;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class PlayerAdvDataHelperTest {
    @TempDir static Path dir;
    static Main main;

    @BeforeAll
    static void start() {
        main = Main.start("--config", dir.toString());
    }

    @Test
    void earnedAdvancementsAreKeptWhileThePlayerIsOnline() {
        ResourceLocation id = ResourceLocation.fromNamespaceAndPath("sakura_library", "first_stop");
        Advancement advancement = new Advancement(id);
        main.server.getAdvancements().getAllAdvancements().add(advancement);
        main.player.getAdvancements().getOrStartProgress(advancement).setDone(true);
        MinecraftForge.EVENT_BUS.post(new AdvancementEvent.AdvancementEarnEvent(main.player, advancement));
        // The set is read after one tick, keyed by m_20148_ of the player.
        main.run("tick 1");
        assertEquals(Set.of(id), PlayerAdvDataHelper.get(main.player.m_20148_()));

        // After m_11286_ on the server's player list, get returns an empty set rather than null.
        main.server.m_6846_().m_11286_(main.player);
        assertTrue(PlayerAdvDataHelper.get(main.player.m_20148_()).isEmpty());
    }
}
