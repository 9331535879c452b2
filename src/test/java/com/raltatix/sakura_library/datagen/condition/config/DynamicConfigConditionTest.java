/*
 * Registers a config condition under another mod's namespace and checks that it serializes with
 * type othermod:config and its prop, and that reading the JSON back returns the very object
 * registered.
 */
package com.raltatix.sakura_library.datagen.condition.config;

import static org.junit.jupiter.api.Assertions.*;

import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;

import net.minecraftforge.common.crafting.CraftingHelper;

import org.junit.jupiter.api.Test;

class DynamicConfigConditionTest {
    @Test
    void anotherModsConditionSerializesUnderItsNamespacesConfigTypeAndReadsBack() {
        DynamicConfigCondition condition = DynamicConfigCondition.register("othermod", "EnableRubyRecipe", () -> true);
        JsonObject json = CraftingHelper.serialize(condition);
        assertEquals("othermod:config", json.get("type").getAsString());
        assertEquals("EnableRubyRecipe", json.get("prop").getAsString());
        assertSame(condition, CraftingHelper.getCondition(json));

        json.addProperty("prop", "EnableSapphireRecipe");
        // A prop never registered for that namespace is refused with JsonSyntaxException.
        assertThrows(JsonSyntaxException.class, () -> CraftingHelper.getCondition(json));
    }
}
