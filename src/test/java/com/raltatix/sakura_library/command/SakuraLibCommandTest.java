/*
 * Tests the /sakuralib command and the server task queue on a server-only run whose config folder
 * is shared by all tests. The edit helper rewrites a config file in place and the tests then
 * reload it. Edits made by one test therefore stay for the next, which is why the permission test
 * sets BuffPermission back to 2.
 */
package com.raltatix.sakura_library.command;

import static org.junit.jupiter.api.Assertions.*;

import com.raltatix.sakura_library.CommonConfig;
import com.raltatix.sakura_library.ShaderConfig;
import com.raltatix.sakura_library.api.server.ServerTask;
import com.raltatix.sakura_library.util.java.Args;

import example.Main;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class SakuraLibCommandTest {
    @TempDir static Path dir;
    static Main main;

    @BeforeAll
    static void start() {
        main = Main.start("--config", dir.toString());
    }

    static void edit(String file, String from, String to) throws IOException {
        Path path = dir.resolve("raltatix").resolve(file);
        String text = Files.readString(path);
        // Fails, showing the file, when the text to replace is absent, rather than silently
        // changing nothing.
        assertTrue(text.contains(from), text);
        Files.writeString(path, text.replace(from, to));
    }

    @Test
    void configReloadReadsTheModsThreeFilesAndKeepsTheirEdits() throws IOException {
        // Only client code loads the shader config; the server run loads it by hand.
        assertEquals(List.of("minecraft:iron_golem"), ShaderConfig.GLITCH_ENTITIES.get());
        // One list entry becomes two, and the reload must keep both and leave them in the file.
        edit("sakuralib-shader.toml", "\"minecraft:iron_golem\"", "\"minecraft:zombie\", \"minecraft:cow\"");
        edit("sakuralib-common.toml", "enableTimeStop = true", "enableTimeStop = false");

        // Three of three covers the command, common and shader files, all of which this class
        // edits or reads.
        assertTrue(main.run("/sakuralib config reload").contains("Reloaded 3/3 config files"));

        assertEquals(List.of("minecraft:zombie", "minecraft:cow"), ShaderConfig.GLITCH_ENTITIES.get());
        assertTrue(Files.readString(dir.resolve("raltatix/sakuralib-shader.toml")).contains("minecraft:cow"));
        assertFalse(CommonConfig.enableTimeStop);
    }

    @Test
    void subcommandBelowItsPermissionLevelIsRefused() throws IOException {
        main.run("/sakuralib config reload");
        // At level 5 the buff subcommand refuses the player, so its normal answer is missing; back
        // at 2 it answers again.
        edit("sakuralib-command.toml", "BuffPermission = 2", "BuffPermission = 5");
        main.run("/sakuralib config reload");
        assertFalse(main.run("/sakuralib buff list @s").contains("Dev has no buffs"));

        edit("sakuralib-command.toml", "BuffPermission = 5", "BuffPermission = 2");
        main.run("/sakuralib config reload");
        assertTrue(main.run("/sakuralib buff list @s").contains("Dev has no buffs"));
    }

    @Test
    void queuedServerTaskIsUpdatedEachTickUntilRemoved() {
        AtomicInteger updates = new AtomicInteger();
        AtomicInteger removals = new AtomicInteger();
        new ServerTask(new Args("x")) {
            @Override
            public void update(Args args) {
                assertEquals("x", args.get(0));
                // The third update marks the task removed, so of the five ticks only three update
                // it, and onRemove runs exactly once.
                if (updates.incrementAndGet() == 3) setRemoved(true);
            }

            @Override
            public void onRemove() {
                removals.incrementAndGet();
            }
        }.addToManager();

        main.run("tick 5");

        assertEquals(3, updates.get());
        assertEquals(1, removals.get());
    }
}
