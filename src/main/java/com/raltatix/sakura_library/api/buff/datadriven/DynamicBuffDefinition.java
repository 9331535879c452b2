/*
 * Turns one buff JSON object into a DynamicSLBuff. parse reads the fields the constructor needs
 * (category, color, instant flag, name, periodic actions), then applies each optional field
 * through setters on the new buff. Small private helpers map case-insensitive strings to
 * categories, attribute operations and packed colors, and fall back to a default value instead of
 * failing. Unknown actions, tags, icon items, attributes and bad texture paths are logged and
 * skipped, while exceptions from the JSON reads themselves propagate to the caller.
 */
package com.raltatix.sakura_library.api.buff.datadriven;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.raltatix.sakura_library.SakuraLibrary;
import com.raltatix.sakura_library.api.buff.SLBuff;
import com.raltatix.sakura_library.api.buff.SLBuffCategory;
import com.raltatix.sakura_library.api.buff.SLBuffTags;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import javax.annotation.Nullable;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.GsonHelper;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

/**
 * Parses a single data-driven buff JSON description into a {@link DynamicSLBuff}.
 *
 * <p>Expected file: {@code data/<namespace>/sakura_buffs/<id>.json}, where {@code <id>} is the
 * buff id (path must match the file name).
 */
public final class DynamicBuffDefinition {

    /**
     * Never instantiated; every entry point is static.
     */
    private DynamicBuffDefinition() {
    }

    /**
     * Parses one definition. Throws (or logs and skips) on a malformed entry.
     *
     * @param id    buff id derived from the file location
     * @param json  the JSON object
     * @return the constructed {@link SLBuff}; never null
     */
    public static SLBuff parse(ResourceLocation id, JsonObject json) {
        // Missing fields take the defaults given here: neutral category, white, not instant, and a
        // name taken from the id, so an object holding only "category": "debuff" yields a harmful,
        // white, non-instant buff.
        SLBuffCategory category = parseCategory(GsonHelper.m_13851_(json, "category", "neutral"));
        int color = parseColor(GsonHelper.m_13851_(json, "color", "#FFFFFF"));
        boolean instant = GsonHelper.m_13855_(json, "instant", false);
        String display = GsonHelper.m_13851_(json, "name", id.m_135815_());

        List<PeriodicAction> actions = parseActions(json);

        // Name and actions are fixed at construction; everything below is applied through setters
        // on the already-built buff.
        DynamicSLBuff buff = new DynamicSLBuff(id, category, color, instant, Component.m_237113_(display), actions);

        if (json.has("description")) {
            buff.setDescription(Component.m_237113_(GsonHelper.m_13906_(json, "description")));
        }
        // A texture takes precedence over an item icon: when "texture" is present, "icon" is never
        // read, even if the texture path is invalid and no icon is set at all.
        if (json.has("texture")) {
            ResourceLocation texture = ResourceLocation.m_135820_(GsonHelper.m_13906_(json, "texture"));
            if (texture == null) {
                SakuraLibrary.LOGGER.warn("Buff {} has an invalid texture path {}", id, GsonHelper.m_13906_(json, "texture"));
            } else if (json.has("texture_uv")) {
                JsonArray uv = json.getAsJsonArray("texture_uv");
                // Anything other than exactly six values falls back to the whole texture, as if
                // texture_uv were absent; for example, [0, 0, 16, 16] logs a warning and calls
                // setTextureIcon(texture).
                if (uv.size() != 6) {
                    SakuraLibrary.LOGGER.warn("Buff {}: texture_uv needs 6 values (u, v, width, height, sheetWidth, sheetHeight), got {}", id, uv.size());
                    buff.setTextureIcon(texture);
                } else {
                    buff.setTextureIcon(texture, uv.get(0).getAsInt(), uv.get(1).getAsInt(), uv.get(2).getAsInt(), uv.get(3).getAsInt(), uv.get(4).getAsInt(), uv.get(5).getAsInt());
                }
            } else {
                buff.setTextureIcon(texture);
            }
        } else if (json.has("icon")) {
            ResourceLocation itemId = ResourceLocation.m_135820_(GsonHelper.m_13906_(json, "icon"));
            // The item registry answers an unknown id with its default item, so the id is checked first.
            Item item = itemId == null || !BuiltInRegistries.f_257033_.m_7804_(itemId) ? null : BuiltInRegistries.f_257033_.m_7745_(itemId);
            if (item == null) {
                SakuraLibrary.LOGGER.warn("Buff {} references unknown icon item {}", id, GsonHelper.m_13906_(json, "icon"));
            } else {
                // The supplier builds a new ItemStack on every call, so callers never share one
                // stack.
                buff.setIcon(() -> new ItemStack(item));
            }
        }
        // Each optional setter runs only when its key exists, so omitted keys keep whatever the
        // SLBuff constructor set.
        if (json.has("max_amplifier")) {
            buff.setMaxAmplifier(GsonHelper.m_13927_(json, "max_amplifier"));
        }
        if (json.has("max_duration")) {
            buff.setMaxDuration(GsonHelper.m_13927_(json, "max_duration"));
        }
        if (json.has("stackable")) {
            buff.setStackable(GsonHelper.m_13912_(json, "stackable"));
        }
        if (json.has("keep_on_death")) {
            buff.setKeepOnDeath(GsonHelper.m_13912_(json, "keep_on_death"));
        }
        if (json.has("removable")) {
            buff.setRemovable(GsonHelper.m_13912_(json, "removable"));
        }

        // Tags: explicit list if present, otherwise derive from category.
        boolean tagged = false;
        // tagged turns true only after a valid tag is added, so an empty "tags" array, or one
        // holding only invalid ids, still gets the category fallback below.
        if (json.has("tags")) {
            for (JsonElement element : json.getAsJsonArray("tags")) {
                ResourceLocation tag = ResourceLocation.m_135820_(element.getAsString());
                if (tag == null) {
                    SakuraLibrary.LOGGER.warn("Buff {} has an invalid tag id: {}", id, element.getAsString());
                    continue;
                }
                buff.addTag(tag);
                tagged = true;
            }
        }
        // A neutral buff is neither beneficial nor harmful, so it ends up with no tag here.
        if (!tagged) {
            if (category.isBeneficial()) {
                buff.addTag(SLBuffTags.BENEFICIAL);
            } else if (category.isHarmful()) {
                buff.addTag(SLBuffTags.HARMFUL);
            }
        }

        if (json.has("attributes")) {
            for (JsonElement element : json.getAsJsonArray("attributes")) {
                // Each entry must be an object; a non-object element throws and aborts the whole
                // parse instead of being skipped like an unknown attribute.
                JsonObject entry = element.getAsJsonObject();
                ResourceLocation attributeId = ResourceLocation.m_135820_(GsonHelper.m_13906_(entry, "attribute"));
                Attribute attribute = attributeId == null ? null : BuiltInRegistries.f_256951_.m_7745_(attributeId);
                if (attribute == null) {
                    SakuraLibrary.LOGGER.warn("Buff {} references unknown attribute {}", id, GsonHelper.m_13851_(entry, "attribute", "?"));
                    continue;
                }
                // "amount" is required, while "operation" defaults to addition; for example,
                // amount 0.1 with operation "multiply_total" adds a MULTIPLY_TOTAL modifier of
                // 0.1.
                double amount = GsonHelper.m_144784_(entry, "amount");
                AttributeModifier.Operation operation = parseOperation(GsonHelper.m_13851_(entry, "operation", "addition"));
                buff.attribute(attribute, amount, operation);
            }
        }
        return buff;
    }

    /**
     * Returns an immutable empty list when "periodic" is absent. Otherwise it returns one
     * PeriodicAction per entry with a recognized action name, in file order.
     */
    private static List<PeriodicAction> parseActions(JsonObject json) {
        if (!json.has("periodic")) {
            return List.of();
        }
        List<PeriodicAction> actions = new ArrayList<>(2);
        for (JsonElement element : json.getAsJsonArray("periodic")) {
            JsonObject entry = element.getAsJsonObject();
            String rawAction = GsonHelper.m_13906_(entry, "action");
            PeriodicAction.ActionType type = PeriodicAction.parseType(rawAction);
            if (type == null) {
                SakuraLibrary.LOGGER.warn("Unknown periodic action '{}', skipped", rawAction);
                continue;
            }
            // "interval" is required and "amount" defaults to 1.0; PeriodicAction raises any
            // interval below 1 to 1.
            actions.add(new PeriodicAction(
                    GsonHelper.m_13927_(entry, "interval"),
                    type,
                    GsonHelper.m_144742_(entry, "amount", 1.0)
            ));
        }
        return actions;
    }

    private static SLBuffCategory parseCategory(String raw) {
        // Lowercasing with Locale.ROOT keeps matching independent of the JVM's default locale; any
        // unrecognized value, a typo included, silently becomes NEUTRAL with no warning.
        return switch (raw.toLowerCase(Locale.ROOT)) {
            case "beneficial", "positive", "buff" -> SLBuffCategory.BENEFICIAL;
            case "harmful", "negative", "debuff" -> SLBuffCategory.HARMFUL;
            default -> SLBuffCategory.NEUTRAL;
        };
    }

    private static AttributeModifier.Operation parseOperation(String raw) {
        // Same lenient mapping: unknown strings silently become ADDITION, and a plain "multiply"
        // means MULTIPLY_TOTAL.
        return switch (raw.toLowerCase(Locale.ROOT)) {
            case "multiply_base", "multiplybase" -> AttributeModifier.Operation.MULTIPLY_BASE;
            case "multiply_total", "multiplytotal", "multiply" -> AttributeModifier.Operation.MULTIPLY_TOTAL;
            default -> AttributeModifier.Operation.ADDITION;
        };
    }

    /** Parses {@code "#RRGGBB"}, {@code "0xRRGGBB"}, or a plain decimal into a packed RGB int. */
    private static int parseColor(@Nullable String raw) {
        if (raw == null || raw.isEmpty()) {
            return 0xFFFFFF;
        }
        String trimmed = raw.trim();
        try {
            // The mask keeps only the low 24 bits. "#FF8800" parses to 0xFF8800, but "#80FF8800"
            // exceeds int range, throws and falls back to white. A decimal "-1" masks to 0xFFFFFF.
            if (trimmed.startsWith("#")) {
                return Integer.parseInt(trimmed.substring(1), 16) & 0xFFFFFF;
            }
            if (trimmed.startsWith("0x") || trimmed.startsWith("0X")) {
                return Integer.parseInt(trimmed.substring(2), 16) & 0xFFFFFF;
            }
            return Integer.parseInt(trimmed) & 0xFFFFFF;
        } catch (NumberFormatException e) {
            SakuraLibrary.LOGGER.warn("Invalid color '{}', falling back to white", raw);
            return 0xFFFFFF;
        }
    }
}
