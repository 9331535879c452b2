/*
 * Writes hud_layout.json before Main starts the client, with one entry whose anchor is not a
 * HudAnchor and one entry for the buff panel. It then checks the placements SLHud loaded and where
 * the panel is hit once the player has a buff.
 */
package com.raltatix.sakura_library.client.hud;

import static org.junit.jupiter.api.Assertions.*;

import com.raltatix.sakura_library.api.buff.SLBuffs;
import com.raltatix.sakura_library.api.client.hud.HudAnchor;
import com.raltatix.sakura_library.api.client.hud.HudPlacement;
import com.raltatix.sakura_library.api.client.hud.SLHud;
import com.raltatix.sakura_library.init.ModBuffs;

import example.Main;

import java.nio.file.Files;
import java.nio.file.Path;

import net.minecraft.client.Minecraft;
import net.minecraft.resources.ResourceLocation;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** A layout saved by an earlier session places the buff panel at the next start. */
class HudLayoutStartTest {
    @TempDir static Path dir;
    static Main main;
    static final ResourceLocation BUFFS = ResourceLocation.fromNamespaceAndPath("sakura_library", "buffs");

    @BeforeAll
    static void start() throws Exception {
        Files.createDirectories(dir.resolve("raltatix"));
        Files.writeString(dir.resolve("raltatix/hud_layout.json"), """
                {"sakura_library:broken": {"anchor": "SIDEWAYS"},
                 "sakura_library:buffs": {"anchor": "BOTTOM_RIGHT", "offset_x": -4}}""");
        main = Main.start("--client", "--config", dir.toString());
    }

    @Test
    void savedPlacementPutsTheBuffPanelBottomRight() {
        // The missing offset_y reads as 0, and the entry with an unknown anchor is dropped,
        // leaving no placement.
        assertEquals(new HudPlacement(HudAnchor.BOTTOM_RIGHT, -4, 0), SLHud.getPlacement(BUFFS));
        assertNull(SLHud.getPlacement(ResourceLocation.fromNamespaceAndPath("sakura_library", "broken")));

        SLBuffs.addBuff(main.player, ModBuffs.MOBILITY.get(), 200, 0);
        main.run("tick 1");
        int width = Minecraft.m_91087_().m_91268_().m_85445_(), height = Minecraft.m_91087_().m_91268_().m_85446_();
        // The -4 x offset moves the panel 4 further in from the right edge, so padding plus 4 plus
        // 1 is the first point inside it; with a padding of 2, that is width minus 7.
        int edge = SLHud.getPadding() + 4 + 1;
        assertEquals(BUFFS, SLHud.hitTest(width - edge, height - SLHud.getPadding() - 1).getId());
        // Nothing is left at the default top-left corner.
        assertNull(SLHud.hitTest(SLHud.getPadding() + 1, SLHud.getPadding() + 1));
    }
}
