/*
 * Reads and writes a JSON file that maps HUD element ids to placements, each an anchor plus x and
 * y offsets. load builds the map from the file and save writes a whole map back out. Errors in
 * either direction are logged and never thrown, so a broken file only costs the entries that could
 * not be read.
 */
package com.raltatix.sakura_library.api.client.hud;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.raltatix.sakura_library.SakuraLibrary;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.annotation.Nullable;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.fml.loading.FMLPaths;

public final class HudLayout {
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    /**
     * Located under the loader's config directory, in a raltatix subfolder.
     */
    private static final Path PATH = FMLPaths.CONFIGDIR.get().resolve("raltatix/hud_layout.json");

    private HudLayout() {}

    /**
     * A missing file yields an empty map. LinkedHashMap keeps entries in file order.
     */
    public static Map<ResourceLocation, HudPlacement> load() {
        Map<ResourceLocation, HudPlacement> result = new LinkedHashMap<>();
        try {
            if (!Files.exists(PATH)) {
                return result;
            }
            String text = Files.readString(PATH, StandardCharsets.UTF_8);
            JsonObject root = JsonParser.parseString(text).getAsJsonObject();
            for (Map.Entry<String, JsonElement> entry : root.entrySet()) {
                // Entries are skipped when this returns null for the key or when the value is not
                // a JSON object.
                ResourceLocation id = ResourceLocation.m_135820_(entry.getKey());
                if (id == null || !entry.getValue().isJsonObject()) continue;
                JsonObject object = entry.getValue().getAsJsonObject();
                HudPlacement placement = parse(object);
                if (placement != null) {
                    result.put(id, placement);
                }
            }
        } catch (Exception exception) {
            SakuraLibrary.LOGGER.warn("Failed to read hud_layout.json, falling back to default placement", exception);
        }
        return result;
    }

    @Nullable
    private static HudPlacement parse(JsonObject object) {
        if (!object.has("anchor")) return null;
        try {
            HudAnchor anchor = HudAnchor.valueOf(object.get("anchor").getAsString());
            int offsetX = object.has("offset_x") ? object.get("offset_x").getAsInt() : 0;
            int offsetY = object.has("offset_y") ? object.get("offset_y").getAsInt() : 0;
            return new HudPlacement(anchor, offsetX, offsetY);
        } catch (IllegalArgumentException e) {
            SakuraLibrary.LOGGER.warn("Unknown hud anchor '{}', entry skipped", object.get("anchor").getAsString());
            return null;
        }
    }

    /**
     * Rebuilds the whole file from the given map, so ids not in the map are dropped from it. Keys
     * are written with ResourceLocation.toString.
     */
    public static void save(Map<ResourceLocation, HudPlacement> placements) {
        try {
            JsonObject root = new JsonObject();
            for (Map.Entry<ResourceLocation, HudPlacement> entry : placements.entrySet()) {
                HudPlacement placement = entry.getValue();
                JsonObject object = new JsonObject();
                object.addProperty("anchor", placement.anchor().name());
                object.addProperty("offset_x", placement.offsetX());
                object.addProperty("offset_y", placement.offsetY());
                root.add(entry.getKey().toString(), object);
            }
            // The config subfolder is created first so the first save succeeds on a fresh install.
            Files.createDirectories(PATH.getParent());
            Files.writeString(PATH, GSON.toJson(root), StandardCharsets.UTF_8);
        } catch (Exception exception) {
            SakuraLibrary.LOGGER.warn("Failed to write hud_layout.json", exception);
        }
    }

    public static Path path() {
        return PATH;
    }
}
