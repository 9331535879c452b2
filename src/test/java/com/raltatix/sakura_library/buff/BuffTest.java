/*
 * Runs the mod's buff system in one shared game: buffs are given, listed and cleared through the
 * sakuralib commands or the SLBuffs API, then the game is ticked and attributes, health, tags and
 * events are checked. A data pack written before startup adds the data-driven buff testpack:swift,
 * and a later test adds a second file and reloads. A single event-bus listener records every
 * SLBuffEvent into events and cancels one case, and clear() wipes the buffs of the player and the
 * zombie after each test, so a test only sees what it gave itself.
 */
package com.raltatix.sakura_library.buff;

import static org.junit.jupiter.api.Assertions.*;

import com.raltatix.sakura_library.api.buff.SLBuffRegistry;
import com.raltatix.sakura_library.api.buff.SLBuffs;
import com.raltatix.sakura_library.api.buff.event.SLBuffEvent;
import com.raltatix.sakura_library.init.ModBuffs;

import example.Main;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.eventbus.api.EventPriority;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class BuffTest {
    @TempDir static Path dir;
    static Path pack;
    static Main main;
    /**
     * Filled by the listener in start as "kind path" strings and emptied after each test.
     */
    static final List<String> events = new ArrayList<>();

    @BeforeAll
    static void start() throws IOException {
        // Files in this folder become buffs in the testpack namespace, so swift.json defines
        // testpack:swift.
        pack = dir.resolve("pack/data/testpack/sakura_buffs");
        Files.createDirectories(pack);
        // Movement speed multiply_total 0.5 gives a factor of 1.5, and healing 2 every 10 ticks;
        // the last test checks both.
        Files.writeString(pack.resolve("swift.json"), """
                {"category": "beneficial", "name": "Swift",
                 "attributes": [{"attribute": "minecraft:generic.movement_speed", "amount": 0.5, "operation": "multiply_total"}],
                 "periodic": [{"action": "heal", "interval": 10, "amount": 2}]}""");
        main = Main.start("--config", dir.resolve("config").toString(), "--data", dir.resolve("pack").toString());
        MinecraftForge.EVENT_BUS.addListener(EventPriority.NORMAL, false, SLBuffEvent.class, event -> {
            // Added and Removed are told apart, Removed is split by isExpired, and any other buff
            // event is recorded as changed.
            String kind = event instanceof SLBuffEvent.Added ? "added" : event instanceof SLBuffEvent.Removed removed
                    ? (removed.isExpired() ? "expired" : "removed") : "changed";
            events.add(kind + " " + event.getInstance().getBuff().getId().m_135815_());
            // Amplifier 7 is the one case this listener refuses; the events test relies on it.
            if (event instanceof SLBuffEvent.Added && event.getInstance().getAmplifier() == 7) event.setCanceled(true);
        });
    }

    @AfterEach
    void clear() {
        // The cow is not cleared; the only check on it is that it never received a buff.
        SLBuffs.clearBuffs(main.player);
        SLBuffs.clearBuffs(main.zombie);
        events.clear();
    }

    static double speed(LivingEntity entity) {
        return entity.m_21133_(Attributes.f_22279_);
    }

    String run(String command) {
        String out = main.run(command);
        // Any output that still holds the text commands.sakuralib fails the test, so every command
        // used here must print its finished message.
        assertFalse(out.contains("commands.sakuralib"), out);
        return out;
    }

    @Test
    void giveRaisesSpeedAndListShowsIt() {
        double base = speed(main.player);
        // Amplifier 1 is shown as level 2, and the player's speed must rise by a factor of 1.4.
        assertTrue(run("/sakuralib buff give @s sakura_library:mobility 10 1").contains("Gave Mobility level 2 to Dev for 10.0s"));
        assertEquals(base * 1.4, speed(main.player), 1e-6);
        String list = run("/sakuralib buff list @s");
        assertTrue(list.contains("Dev has 1 buff(s):"), list);
        assertTrue(list.contains("Mobility level 2 (1 layer(s), 10.0s)"), list);
    }

    @Test
    void savingKeepsTheDurationLeft() {
        SLBuffs.addBuff(main.zombie, ModBuffs.MOBILITY.get(), 200, 0);
        // 55 ticks out of 200 must leave 145 ticks, both before and after the zombie goes through
        // m_20240_ and back through m_20258_.
        main.run("tick 55");
        main.zombie.m_20258_(main.zombie.m_20240_(new CompoundTag()));
        assertEquals(145, SLBuffs.getDuration(main.zombie, ModBuffs.MOBILITY.get()));
    }

    @Test
    void buffIdResolvesByBarePathOrFails() {
        // The bare path venom resolves to the mod's own ModBuffs.VENOM, while an id in an unknown
        // namespace is reported.
        run("/sakuralib buff give @s venom 5");
        assertTrue(SLBuffs.hasBuff(main.player, ModBuffs.VENOM.get()));
        assertTrue(run("/sakuralib buff give @s nothing:here").contains("Unknown buff"));
    }

    @Test
    void giveReportsTheClampedLevelAndDuration() {
        // The level of 10 asked for is capped at level 5, and 3600 seconds of venom is cut to
        // 60.0s.
        assertTrue(run("/sakuralib buff give @s mobility 10 10").contains("Gave Mobility level 5 to Dev for 10.0s"));
        assertTrue(run("/sakuralib buff give @s venom 3600").contains("Gave Venom level 1 to Dev for 60.0s"));
    }

    @Test
    void venomHurtsItsAuraReachesTheZombieOnlyAndBuffsExpire() {
        float zombieHealth = main.zombie.m_21223_();
        // Three seconds of aura is 60 ticks; after 40 ticks the zombie has caught venom and the
        // cow and the player have not, and after 70 ticks the aura has run out.
        run("/sakuralib buff give @s venom_aura 3");
        main.run("tick 40");
        assertTrue(SLBuffs.hasBuff(main.zombie, ModBuffs.VENOM.get()));
        assertFalse(SLBuffs.hasBuff(main.cow, ModBuffs.VENOM.get()));
        assertFalse(SLBuffs.hasBuff(main.player, ModBuffs.VENOM.get()));
        main.run("tick 30");
        assertTrue(main.zombie.m_21223_() < zombieHealth);
        assertFalse(SLBuffs.hasBuff(main.player, ModBuffs.VENOM_AURA.get()));
        // Running out must be reported as an expired removal, not a plain one.
        assertTrue(events.contains("expired venom_aura"), events.toString());
    }

    @Test
    void regenerationHeals() {
        // The player is hurt first, so healing can be seen as a rise in health.
        main.player.m_6469_(main.player.m_269291_().m_269425_(), 6f);
        float hurt = main.player.m_21223_();
        run("/sakuralib buff give @s regeneration 5");
        main.run("tick 60");
        assertTrue(main.player.m_21223_() > hurt);
    }

    @Test
    void purifyClearsHarmfulBuffsAndBlocksNewOnes() {
        run("/sakuralib buff give @s frost_slow 10");
        // Purify removes the harmful frost_slow already on the player and then makes the venom
        // give fail.
        run("/sakuralib buff give @s purify 10");
        assertFalse(SLBuffs.hasBuff(main.player, ModBuffs.FROST_SLOW.get()));
        assertTrue(run("/sakuralib buff give @s venom 10").contains("No target accepted Venom"));
    }

    @Test
    void clearClearTagAndSelftestDoWhatTheySay() {
        run("/sakuralib buff give @s mobility 10");
        run("/sakuralib buff give @s frost_slow 10");
        // Clearing by the harmful tag takes frost_slow and leaves mobility alone.
        assertTrue(run("/sakuralib buff clear tag @s sakura_library:harmful").contains("Removed buffs tagged sakura_library:harmful from Dev"));
        assertTrue(SLBuffs.hasBuff(main.player, ModBuffs.MOBILITY.get()));
        assertFalse(SLBuffs.hasBuff(main.player, ModBuffs.FROST_SLOW.get()));
        // The self-test must leave the player's own buffs as it found them.
        assertTrue(run("/sakuralib buff selftest").contains("Buff self-test passed"));
        assertTrue(SLBuffs.hasBuff(main.player, ModBuffs.MOBILITY.get()));
        assertTrue(run("/sakuralib buff clear @s").contains("Cleared all buffs from Dev"));
        assertTrue(SLBuffs.isEmpty(main.player));
    }

    @Test
    void selftestRestoresEveryLayer() {
        // Two gives with different amplifiers make two layers of the same buff; the self-test must
        // put both back.
        run("/sakuralib buff give @s mobility 10 0");
        run("/sakuralib buff give @s mobility 10 2");
        assertEquals(2, SLBuffs.getLayers(main.player, ModBuffs.MOBILITY.get()));
        run("/sakuralib buff selftest");
        assertEquals(2, SLBuffs.getLayers(main.player, ModBuffs.MOBILITY.get()));
    }

    @Test
    void keepOnDeathBuffsComeBackAfterRespawn() {
        run("/sakuralib buff give @s purify 100");
        run("/sakuralib buff give @s mobility 100");
        // 1000 damage kills the player, and 25 ticks later the player is alive again with purify
        // kept and mobility gone.
        main.player.m_6469_(main.player.m_269291_().m_269425_(), 1000f);
        main.run("tick 25");
        assertTrue(main.player.m_6084_());
        assertTrue(SLBuffs.hasBuff(main.player, ModBuffs.PURIFY.get()));
        assertFalse(SLBuffs.hasBuff(main.player, ModBuffs.MOBILITY.get()));
    }

    @Test
    void eventsReportAddChangeRemoveAndCancelRefuses() {
        run("/sakuralib buff give @s mobility 10");
        run("/sakuralib buff give @s mobility 20");
        run("/sakuralib buff clear @s mobility");
        // A second give posts Added before it merges into the existing layer.
        assertEquals(List.of("added mobility", "added mobility", "changed mobility", "removed mobility"), events);
        // Amplifier 7 is cancelled by the listener, so addBuff returns false and nothing is left
        // on the player.
        assertFalse(SLBuffs.addBuff(main.player, ModBuffs.VENOM_AURA.get(), 100, 7));
        assertFalse(SLBuffs.hasBuff(main.player, ModBuffs.VENOM_AURA.get()));
    }

    @Test
    void dataDrivenBuffGivesItsAttributesAndActionsAndReloads() throws IOException {
        double base = speed(main.player);
        main.player.m_6469_(main.player.m_269291_().m_269425_(), 6f);
        float hurt = main.player.m_21223_();
        run("/sakuralib buff give @s testpack:swift 5");
        assertEquals(base * 1.5, speed(main.player), 1e-6);
        main.run("tick 10");
        // Healing cannot go past maximum health, hence the min.
        assertEquals(Math.min(hurt + 2f, main.player.m_21233_()), main.player.m_21223_(), 1e-4);

        // Only a category is given, which the assertion after the reload expects to appear as the
        // harmful tag.
        Files.writeString(pack.resolve("slow.json"), "{\"category\": \"harmful\"}");
        main.run("/reload");
        assertNotNull(SLBuffRegistry.get(ResourceLocation.fromNamespaceAndPath("testpack", "slow")));
        assertTrue(SLBuffRegistry.get(ResourceLocation.fromNamespaceAndPath("testpack", "slow")).hasTag(ResourceLocation.fromNamespaceAndPath("sakura_library", "harmful")));
    }
}
