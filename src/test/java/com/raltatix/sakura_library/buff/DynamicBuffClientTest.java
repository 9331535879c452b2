/*
 * Starts a game with a client and sends it buff definitions in S2CDynamicBuffSyncPacket, as a
 * server would, then checks what the client's SLBuffRegistry makes of them. Each definition
 * arrives keyed by id, is registered on the client, and disappears again when the client logs out.
 */
package com.raltatix.sakura_library.buff;

import static org.junit.jupiter.api.Assertions.*;

import com.raltatix.sakura_library.api.buff.SLBuffIcon;
import com.raltatix.sakura_library.api.buff.SLBuffRegistry;
import com.raltatix.sakura_library.network.PacketHandler;
import com.raltatix.sakura_library.network.s2c.S2CDynamicBuffSyncPacket;

import example.Main;

import java.nio.file.Path;

import net.minecraft.client.Minecraft;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.client.event.ClientPlayerNetworkEvent;
import net.minecraftforge.common.MinecraftForge;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class DynamicBuffClientTest {
    @TempDir static Path dir;
    static Main main;

    @BeforeAll
    static void start() {
        main = Main.start("--client", "--config", dir.toString());
    }

    /** Sends one server-only definition to Dev's client, as a server with that buff would. */
    static ResourceLocation sendRemoteBuff(String path, CompoundTag meta) {
        // Every definition gets the same category, so a test only supplies the fields it is
        // checking.
        meta.m_128359_("category", "BENEFICIAL");
        CompoundTag definitions = new CompoundTag();
        // Keyed by remote: plus the path, so the returned id is the one the registry is given.
        definitions.m_128365_("remote:" + path, meta);
        PacketHandler.sendToPlayer(new S2CDynamicBuffSyncPacket(definitions), main.player);
        // Packet handling is expected to be finished here, because callers look the id up right
        // away.
        return ResourceLocation.fromNamespaceAndPath("remote", path);
    }

    @Test
    void remoteTextureIconKeepsItsUv() {
        CompoundTag meta = new CompoundTag();
        meta.m_128359_("texture", "remote:textures/buff/glow.png");
        // The six numbers are u, v, width, height, sheet width and sheet height, in the order the
        // assertion reads them back.
        meta.m_128385_("uv", new int[]{16, 32, 16, 16, 64, 128});
        SLBuffIcon icon = SLBuffRegistry.get(sendRemoteBuff("glow", meta)).getIconEntry();

        assertEquals(SLBuffIcon.Kind.TEXTURE, icon.getKind());
        assertEquals("remote:textures/buff/glow.png", icon.getTexture().toString());
        assertArrayEquals(new int[]{16, 32, 16, 16, 64, 128},
                new int[]{icon.getU(), icon.getV(), icon.getWidth(), icon.getHeight(), icon.getSheetWidth(), icon.getSheetHeight()});
    }

    @Test
    void loggingOutDropsTheServersBuffs() {
        ResourceLocation id = sendRemoteBuff("fleeting", new CompoundTag());
        assertNotNull(SLBuffRegistry.get(id));

        // Posting the logout event alone must be enough to drop the definitions the server sent.
        MinecraftForge.EVENT_BUS.post(new ClientPlayerNetworkEvent.LoggingOut(Minecraft.m_91087_().f_91074_));

        assertNull(SLBuffRegistry.get(id));
    }
}
