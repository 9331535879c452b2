// Stand-in for the game's net.minecraft.tags.TagLoader (written for this project; not the game's code).
package net.minecraft.tags;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.IOException;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import net.minecraft.core.MappedRegistry;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.Resource;
import net.minecraft.server.packs.resources.ResourceManager;

/**
 * Reads a registry's tags from the data packs ({@code tags/<directory>/**.json}: "replace" and "values", each value an
 * entry id, a "#tag", or an object with "id") and binds them to the registry's entries anew.
 */
public final class TagLoader {
    private TagLoader() { }

    public static <T> void load(MappedRegistry<T> registry, ResourceManager resources, String directory) {
        String prefix = "tags/" + directory + "/";
        Map<ResourceLocation, List<String>> tags = new LinkedHashMap<>();
        for (ResourceLocation file : resources.m_214159_("tags/" + directory, id -> id.m_135815_().endsWith(".json")).keySet()) {
            String path = file.m_135815_();
            List<String> values = new ArrayList<>();
            for (Resource resource : resources.m_213829_(file)) {
                try (Reader reader = resource.m_215508_()) {
                    JsonObject json = JsonParser.parseReader(reader).getAsJsonObject();
                    if (json.has("replace") && json.get("replace").getAsBoolean()) values.clear();
                    for (JsonElement value : json.getAsJsonArray("values")) {
                        values.add(value.isJsonObject() ? value.getAsJsonObject().get("id").getAsString() : value.getAsString());
                    }
                } catch (IOException e) {
                    throw new UncheckedIOException(e);
                }
            }
            tags.put(new ResourceLocation(file.m_135827_(), path.substring(prefix.length(), path.length() - ".json".length())), values);
        }
        registry.clearTags();
        for (ResourceLocation tag : tags.keySet()) {
            Set<ResourceLocation> entries = new HashSet<>();
            collect(tag, tags, entries, new HashSet<>());
            for (ResourceLocation entry : entries) registry.bindTag(TagKey.m_203882_(registry.key(), tag), entry);
        }
    }

    /** The entries of a tag, with those of the tags it names; a tag met twice on one path is not followed again. */
    private static void collect(ResourceLocation tag, Map<ResourceLocation, List<String>> tags, Set<ResourceLocation> out, Set<ResourceLocation> seen) {
        if (!seen.add(tag)) return;
        for (String value : tags.getOrDefault(tag, List.of())) {
            if (value.startsWith("#")) collect(new ResourceLocation(value.substring(1)), tags, out, seen);
            else out.add(new ResourceLocation(value));
        }
    }
}
