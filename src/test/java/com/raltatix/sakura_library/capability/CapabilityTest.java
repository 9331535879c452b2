/*
 * Checks which entities carry the library's living, entity, buff, player and text-display
 * capabilities, and that values set on them come back after a CompoundTag round trip. Everything
 * runs in one game started by Main with a temporary config directory. The two helpers unwrap
 * CommonProxy's optionals with orElseThrow, so a missing capability fails the test at that call
 * rather than yielding null. Tests share main's zombie, cow and player, so a forced target, buff
 * or time-stop count set in one test can still be there in another.
 */
package com.raltatix.sakura_library.capability;

import static org.junit.jupiter.api.Assertions.*;

import com.raltatix.sakura_library.api.buff.SLBuffs;
import com.raltatix.sakura_library.api.capability.SLCapabilityManager;
import com.raltatix.sakura_library.capability.display.TextDisplayCapability;
import com.raltatix.sakura_library.init.ModBuffs;
import com.raltatix.sakura_library.proxy.CommonProxy;

import example.Main;

import java.nio.file.Path;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.Display;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobType;
import net.minecraft.world.entity.monster.Zombie;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class CapabilityTest {
    @TempDir static Path dir;
    static Main main;

    @BeforeAll
    static void start() {
        // Runs once for the whole class; every test then reads main's shared level and entities.
        main = Main.start("--config", dir.toString());
    }

    static SakuraLibraryLivingCapability living(net.minecraft.world.entity.LivingEntity entity) {
        return CommonProxy.getLivingCapOptional(entity).orElseThrow();
    }

    static SakuraLibraryPlayerCapability playerCap() {
        return CommonProxy.getPlayerCapOptional(main.player).orElseThrow();
    }

    @Test
    void entitiesCarryTheCapabilitiesTheyAccept() {
        assertTrue(CommonProxy.getLivingCapOptional(main.zombie).isPresent());
        assertTrue(CommonProxy.getEntityCapOptional(main.zombie).isPresent());
        assertTrue(CommonProxy.getBuffCapOptional(main.zombie).isPresent());
        // Asked by its registered name through SLCapabilityManager, the player capability must be
        // absent on the zombie, so it is attached to players only.
        assertFalse(main.zombie.getCapability(SLCapabilityManager.getCapability(SakuraLibraryPlayerCapability.NAME.toString())).isPresent());
        assertTrue(CommonProxy.getPlayerCapOptional(main.player).isPresent());
        assertTrue(CommonProxy.getLivingCapOptional(main.player).isPresent());

        // A text display made here must carry the text capability, while the zombie below must
        // not.
        Display.TextDisplay text = EntityType.TEXT_DISPLAY.m_20615_(main.level);
        assertTrue(CommonProxy.getTextCapOptional(text).isPresent());
        assertTrue(CommonProxy.getEntityCapOptional(text).isPresent());
        assertFalse(main.zombie.getCapability(SLCapabilityManager.getCapability(TextDisplayCapability.NAME.toString())).isPresent());
    }

    @Test
    void livingEntityAndPlayerValuesSurviveSaveAndLoad() {
        // A fresh zombie rather than main's shared one, so the values set below start from a new
        // capability and are not mixed with other tests.
        Zombie zombie = EntityType.ZOMBIE.m_20615_(main.level);
        SakuraLibraryLivingCapability cap = living(zombie);
        cap.setForcedTarget(main.cow);
        cap.navigationMaxTimeout = 40;
        cap.setTimeStopCount(2);
        CommonProxy.getEntityCapOptional(zombie).orElseThrow().setMobType(MobType.f_21642_);
        Zombie loaded = EntityType.ZOMBIE.m_20615_(main.level);
        // The assertions below expect every value set on the first zombie to reach the second one
        // through this CompoundTag.
        loaded.m_20258_(zombie.m_20240_(new CompoundTag()));
        SakuraLibraryLivingCapability back = living(loaded);
        // The forced target comes back only as forcedTargetID, compared with a value read from the
        // cow, not as the entity itself.
        assertEquals(main.cow.m_20148_(), back.forcedTargetID);
        assertEquals(40, back.navigationMaxTimeout);
        assertEquals(2, back.getTimeStopCount());
        assertTrue(back.canMoveWhenTimeStop());
        assertSame(MobType.f_21642_, CommonProxy.getEntityCapOptional(loaded).orElseThrow().getFieldMobType());

        // The tick is set to 7, the player's tag is taken, the tick is cleared to 0 and the tag is
        // read back, so a final 7 can only come from the saved tag.
        playerCap().setInvulnerableTick(7);
        CompoundTag saved = main.player.m_20240_(new CompoundTag());
        playerCap().setInvulnerableTick(0);
        main.player.m_20258_(saved);
        assertEquals(7, playerCap().getInvulnerableTick());
    }

    @Test
    void definedValuesAreRestoredBeforeCustomDeserialize() {
        SLBuffs.addBuff(main.zombie, ModBuffs.MOBILITY.get(), 100, 0);
        // A new, empty buff capability is filled from the shared zombie's serialized NBT; hasBuff
        // by id shows that the buff list survives deserializeNBT.
        SakuraLibraryBuffCapability reloaded = new SakuraLibraryBuffCapability();
        reloaded.deserializeNBT(CommonProxy.getBuffCapOptional(main.zombie).orElseThrow().serializeNBT());
        assertTrue(reloaded.hasBuff(ModBuffs.MOBILITY.get().getId()));
    }

    @Test
    void tickFlyingGrantsFlightUntilTheCallsStop() {
        // tickFlying is called once per tick for three ticks; after three more ticks with no
        // calls, the flag the test reads from the player must be false again.
        for (int i = 0; i < 3; i++) {
            playerCap().tickFlying();
            main.run("tick 1");
        }
        assertTrue(main.player.m_150110_().f_35936_);
        main.run("tick 3");
        assertFalse(main.player.m_150110_().f_35936_);
    }

    @Test
    void forcedTargetBecomesTheMobsTarget() {
        living(main.zombie).setForcedTarget(main.cow);
        main.run("tick 1");
        // One tick after setForcedTarget is enough for the cow to become the zombie's target.
        assertSame(main.cow, main.zombie.m_5448_());
    }

    @Test
    void onlyChangedValuesStayDirtyUntilTheNextTick() {
        SakuraLibraryLivingCapability cap = living(main.cow);
        // One tick first, so changes made by earlier steps are no longer dirty.
        main.run("tick 1");
        // Writing the value the count already holds must leave the data manager clean; only a real
        // change from 0 to 1 marks it dirty, and the next tick clears it.
        cap.setTimeStopCount(0);
        assertFalse(cap.getDataManager().isDirty());
        cap.setTimeStopCount(1);
        assertTrue(cap.getDataManager().isDirty());
        main.run("tick 1");
        assertFalse(cap.getDataManager().isDirty());
        // Puts the shared cow's count back to 0 for later tests.
        cap.setTimeStopCount(0);
    }
}
