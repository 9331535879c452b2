/*
 * Checks that argument settings survive the trip to a client. Each argument is unpacked to its
 * template, written to a buffer, read back and written as JSON, and the tests then assert the JSON
 * fields.
 */
package com.raltatix.sakura_library.command.argument;

import static org.junit.jupiter.api.Assertions.*;

import com.google.gson.JsonObject;
import com.mojang.brigadier.arguments.ArgumentType;

import net.minecraft.commands.synchronization.ArgumentTypeInfo;
import net.minecraft.network.FriendlyByteBuf;

import org.junit.jupiter.api.Test;

class ArgumentTypeInfoTest {
    /** The argument's template sent through a buffer, as the client reads it, written as JSON. */
    static <A extends ArgumentType<?>, T extends ArgumentTypeInfo.Template<A>> JsonObject roundTrip(ArgumentTypeInfo<A, T> info, A argument) {
        FriendlyByteBuf buffer = new FriendlyByteBuf();
        info.serializeToNetwork(info.unpack(argument), buffer);
        JsonObject json = new JsonObject();
        // The read uses the same buffer that was just written, so it starts at the first byte the
        // write produced.
        info.serializeToJson(info.deserializeFromNetwork(buffer), json);
        return json;
    }

    @Test
    void floatArrayBoundsCrossTheNetwork() {
        // floats(2, 4) must arrive as min 2 and max 4.
        JsonObject json = roundTrip(new FloatArrayArgument.FloatArrayArgumentInfo(), FloatArrayArgument.floats(2, 4));
        assertEquals(2, json.get("min").getAsInt());
        assertEquals(4, json.get("max").getAsInt());
    }

    @Test
    void uniformSinglePassFlagCrossesTheNetwork() {
        PostEffectUniformArgument.PostEffectUniformArgumentInfo info = new PostEffectUniformArgument.PostEffectUniformArgumentInfo();
        // Both values are checked, so a flag that always reads true or always reads false fails.
        assertTrue(roundTrip(info, PostEffectUniformArgument.singlePass()).get("single_pass").getAsBoolean());
        assertFalse(roundTrip(info, PostEffectUniformArgument.allPasses()).get("single_pass").getAsBoolean());
    }
}
