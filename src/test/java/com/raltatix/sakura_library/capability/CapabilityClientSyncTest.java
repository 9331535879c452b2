/*
 * Sets values on the server player's capabilities and checks that the client's separate copy of
 * the same player receives them. The client copy is found by the server player's entity id in the
 * client level. The first test relies on one game tick to send the sync data, and the second
 * clears the client's buff data and relies on a login event alone to send it again.
 */
package com.raltatix.sakura_library.capability;

import static org.junit.jupiter.api.Assertions.*;

import com.raltatix.sakura_library.api.buff.SLBuffs;
import com.raltatix.sakura_library.init.ModBuffs;
import com.raltatix.sakura_library.proxy.CommonProxy;

import example.Main;

import java.nio.file.Path;

import net.minecraft.client.Minecraft;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.MobType;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.PlayerEvent;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class CapabilityClientSyncTest {
    @TempDir static Path dir;
    static Main main;

    @BeforeAll
    static void start() {
        main = Main.start("--client", "--config", dir.toString());
    }

    static Player clientPlayer() {
        // The client level holds its own entity object; looking it up by the server player's id
        // reaches the copy of the same player.
        return (Player) Minecraft.m_91087_().f_91073_.m_6815_(main.player.m_19879_());
    }

    @Test
    void valuesSetOnTheServerReachTheClientCopy() {
        // Living (id 0), player (id 1), buff (id 0) and entity (id 0) values of one entity, each in its own capability.
        CommonProxy.getLivingCapOptional(main.player).orElseThrow().setTimeStopCount(1);
        CommonProxy.getEntityCapOptional(main.player).orElseThrow().setMobType(MobType.f_21641_);
        CommonProxy.getPlayerCapOptional(main.player).orElseThrow().setInvulnerableTick(20);
        SLBuffs.addBuff(main.player, ModBuffs.MOBILITY.get(), 200, 0);
        // One tick sends the changed values to the client.
        main.run("tick 1");

        Player client = clientPlayer();
        // Different objects, so the values below must have arrived through sync and not through
        // shared state.
        assertNotSame(main.player, client);
        assertTrue(CommonProxy.getLivingCapOptional(client).orElseThrow().canMoveWhenTimeStop());
        // 20 was set and 19 arrives, since the one tick that sent it also counted it down by one.
        assertEquals(19, CommonProxy.getPlayerCapOptional(client).orElseThrow().getInvulnerableTick());
        assertTrue(CommonProxy.getBuffCapOptional(client).orElseThrow().hasBuff(ModBuffs.MOBILITY.get().getId()));
        assertSame(MobType.f_21641_, CommonProxy.getEntityCapOptional(client).orElseThrow().getFieldMobType());
    }

    @Test
    void loginSendsTheSyncDataOfTheCapabilitiesThatAskForIt() {
        SLBuffs.addBuff(main.player, ModBuffs.REGENERATION.get(), 200, 0);
        main.run("tick 1");
        SakuraLibraryBuffCapability client = CommonProxy.getBuffCapOptional(clientPlayer()).orElseThrow();
        // Replacing the synced buff tag with an empty one and rebuilding leaves the client without
        // the buff the server still has.
        client.getDataManager().setValue(client.BUFFS, new CompoundTag());
        client.rebuildFromSyncedTag();
        assertFalse(client.hasBuff(ModBuffs.REGENERATION.get().getId()));

        // Only the login event runs here, with no tick, so the buff can only come back through the
        // data sent at login.
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(main.player));
        assertTrue(client.hasBuff(ModBuffs.REGENERATION.get().getId()));
    }
}
