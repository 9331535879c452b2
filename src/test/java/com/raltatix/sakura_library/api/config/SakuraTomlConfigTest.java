/*
 * Checks SakuraTomlConfig together with TomlBuilder against real files: the builder declares
 * properties in categories, build() reads the file or writes defaults, and each ConfigProperty
 * then holds the loaded value. Later reload() rereads the file and runs the registered listeners,
 * while buildSyncTag and applySyncTag carry values from one config to another in a CompoundTag.
 * Each test builds its own config in a fresh temporary directory, so no file is shared between
 * tests.
 */
package com.raltatix.sakura_library.api.config;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import net.minecraft.nbt.CompoundTag;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

class SakuraTomlConfigTest {

    /**
     * An instance field, so every test gets an empty directory and writes no file another test
     * sees.
     */
    @TempDir
    Path dir;

    private SakuraTomlConfig config(String name) {
        return new SakuraTomlConfig(dir.resolve(name).toFile());
    }

    private static String read(File file) throws IOException {
        return Files.readString(file.toPath());
    }

    @Test
    void buildWritesCategoriesCommentsAndDefaults() throws IOException {
        SakuraTomlConfig config = config("written.toml");
        TomlBuilder builder = new TomlBuilder(config);
        // The categories nest, so Size lands under the table [Outer.Inner].
        builder.pushCategory("Outer").pushCategory("Inner");
        ConfigProperty<Integer> size = builder.comment("How big it is").getInt("Size", 3, 1, 10);
        // Popping both levels puts Enabled back at the top of the file, outside any table.
        builder.popCategory(2);
        builder.getBoolean("Enabled", true);
        builder.build();

        String text = read(config.getConfigFile());
        assertTrue(text.contains("[Outer.Inner]"), text);
        assertTrue(text.contains("#How big it is"), text);
        // The range note is matched literally, so any change to the writer's wording breaks this
        // assertion.
        assertTrue(text.contains("[范围: 1 ~ 10]"), text);
        assertTrue(text.contains("Size = 3"), text);
        assertTrue(text.contains("Enabled = true"), text);
        assertEquals(3, size.get());
    }

    @Test
    void outOfRangeValueIsClampedAndWrittenBack() throws IOException {
        SakuraTomlConfig config = config("range.toml");
        // Written before the builder exists, so build() reads 50; with a maximum of 10 the value
        // is clamped to 10 and the file is rewritten with it.
        Files.writeString(config.getConfigFile().toPath(), "Size = 50\n");
        TomlBuilder builder = new TomlBuilder(config);
        ConfigProperty<Integer> size = builder.getInt("Size", 3, 1, 10);
        builder.build();

        assertEquals(10, size.get());
        assertTrue(read(config.getConfigFile()).contains("Size = 10"));
    }

    @Test
    void reloadPicksUpAnEditAndRunsListeners() throws IOException {
        SakuraTomlConfig config = config("reload.toml");
        TomlBuilder builder = new TomlBuilder(config);
        ConfigProperty<String> name = builder.getString("Name", "first");
        builder.build();
        AtomicInteger runs = new AtomicInteger();
        // Registered after build(), so the first load does not count and the expected count of 1
        // is the reload alone.
        config.registerReloadListener(c -> runs.incrementAndGet());

        Files.writeString(config.getConfigFile().toPath(), "Name = \"second\"\n");
        assertTrue(config.reload());

        assertEquals("second", name.get());
        assertEquals(1, runs.get());
    }

    @Test
    void reloadWithAMissingKeyTakesTheDefault() throws IOException {
        SakuraTomlConfig config = config("missing.toml");
        TomlBuilder builder = new TomlBuilder(config);
        ConfigProperty<String> name = builder.getString("Name", "alpha");
        builder.build();
        Files.writeString(config.getConfigFile().toPath(), "Name = \"beta\"\n");
        // First moves the value away from the default, so the later assertion of alpha proves the
        // default was put back rather than the old value kept.
        config.reload();

        Files.writeString(config.getConfigFile().toPath(), "");
        // An empty file still reloads successfully; every key missing from it falls back to its
        // default.
        assertTrue(config.reload());

        assertEquals("alpha", name.get());
    }

    @Test
    void unparsableFileIsMovedToBrokenAndDefaultsWritten() throws IOException {
        SakuraTomlConfig config = config("bad.toml");
        // Text that cannot be parsed as TOML; build() must keep it in a .broken copy and write a
        // fresh file.
        Files.writeString(config.getConfigFile().toPath(), "Size = = [\n");
        TomlBuilder builder = new TomlBuilder(config);
        ConfigProperty<Integer> size = builder.getInt("Size", 3);
        builder.build();

        File broken = new File(config.getConfigFile().getAbsolutePath() + ".broken");
        // The broken copy must hold the original bytes unchanged.
        assertEquals("Size = = [\n", read(broken));
        assertEquals(3, size.get());
        assertTrue(read(config.getConfigFile()).contains("Size = 3"));
    }

    @Test
    void syncTagCarriesBooleansAndListsAndRunsListeners() throws IOException {
        SakuraTomlConfig server = config("server.toml");
        TomlBuilder serverBuilder = new TomlBuilder(server);
        ConfigProperty<Boolean> serverFlag = serverBuilder.getBoolean("Flag", false);
        ConfigProperty<List<String>> serverIds = serverBuilder.getStringList("Ids", List.of("a:one"));
        serverBuilder.build();
        // Changes the server's values in memory only, so the sync tag carries values that differ
        // from both files.
        serverFlag.updateFromRaw(true);
        serverIds.updateFromRaw(List.of("a:one", "a:two"));

        SakuraTomlConfig client = config("client.toml");
        TomlBuilder clientBuilder = new TomlBuilder(client);
        ConfigProperty<Boolean> clientFlag = clientBuilder.getBoolean("Flag", false);
        ConfigProperty<List<String>> clientIds = clientBuilder.getStringList("Ids", List.of("a:one"));
        clientBuilder.build();
        AtomicInteger runs = new AtomicInteger();
        client.registerReloadListener(c -> runs.incrementAndGet());

        CompoundTag tag = server.buildSyncTag();
        // The client takes the server's values through the tag alone, with no file between them.
        client.applySyncTag(tag);

        assertTrue(clientFlag.get());
        assertEquals(List.of("a:one", "a:two"), clientIds.get());
        // Listeners refresh cached copies such as CommonConfig.enableTimeStop.
        assertEquals(1, runs.get());
        // Synced values stay in memory; the client's own file still holds only its default list.
        assertFalse(read(client.getConfigFile()).contains("a:two"));
    }
}
