package com.raltatix.sakura_library.command;

import static org.junit.jupiter.api.Assertions.*;

import com.raltatix.sakura_library.api.config.SakuraTomlConfig;
import com.raltatix.sakura_library.api.config.TomlBuilder;

import example.Main;

import java.nio.file.Path;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ConfigSyncOnJoinTest {
    @TempDir static Path dir;

    @Test
    void joiningClientGetsEveryConfig() {
        SakuraTomlConfig config = new SakuraTomlConfig(dir.resolve("other.toml").toFile());
        TomlBuilder builder = new TomlBuilder(config);
        builder.getBoolean("Flag", true);
        builder.build();
        AtomicInteger applied = new AtomicInteger();
        // The client and server share one copy here, so the sync shows only as the listeners the
        // client runs after applying it.
        config.registerReloadListener(c -> applied.incrementAndGet());

        Main.start("--client", "--config", dir.toString());

        assertEquals(1, applied.get());
    }
}
