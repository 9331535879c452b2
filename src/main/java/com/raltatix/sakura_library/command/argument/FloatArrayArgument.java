/*
 * Parses a run of space-separated numbers into a float[] whose length must lie between inclusive
 * bounds min and max. FloatArrayArgumentInfo copies those bounds into a Template, writes it to the
 * network or JSON, and reads it back. On the receiving side, Template.instantiate rebuilds an
 * argument with the same bounds, so the client parses with the same count rules.
 */
package com.raltatix.sakura_library.command.argument;

import com.google.gson.JsonObject;
import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.exceptions.Dynamic2CommandExceptionType;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.commands.CommandBuildContext;
import net.minecraft.commands.synchronization.ArgumentTypeInfo;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;

/**
 * Between min and max numbers separated by single spaces, e.g. "1 0.5 -2"; it reads to the last
 * number that follows, so it ends the command.
 */
public class FloatArrayArgument implements ArgumentType<float[]> {
    private static final Dynamic2CommandExceptionType ERROR_COUNT = new Dynamic2CommandExceptionType((min, max) -> Component.m_237110_("argument.sakura_library.float_array.count", min, max));

    /**
     * Inclusive lower bound on how many numbers are accepted.
     */
    private final int min;
    private final int max;

    private FloatArrayArgument(int min, int max) {
        this.min = min;
        this.max = max;
    }

    public static FloatArrayArgument floats(int min, int max) {
        return new FloatArrayArgument(min, max);
    }

    @Override
    public float[] parse(StringReader reader) throws CommandSyntaxException {
        int start = reader.getCursor();
        List<Float> values = new ArrayList<>();
        // At least one number is always required; readFloat throws if none is there.
        values.add(reader.readFloat());
        // Continues only when the next character is a space and the one after it can start a
        // number. canRead(2) keeps both peeks in range. Example: "1 0.5 -2" yields three values,
        // while "1 0.5 x" stops after 0.5 and leaves " x" unread.
        while (reader.canRead(2) && reader.peek() == ' ' && StringReader.isAllowedNumber(reader.peek(1))) {
            reader.skip();
            values.add(reader.readFloat());
        }
        // The count is checked only after all numbers are read; for floats(1, 16), a run of 17
        // numbers fails here with the cursor rewound to the first number.
        if (values.size() < min || values.size() > max) {
            reader.setCursor(start);
            throw ERROR_COUNT.createWithContext(reader, min, max);
        }
        float[] array = new float[values.size()];
        for (int i = 0; i < array.length; i++) array[i] = values.get(i);
        return array;
    }

    /**
     * Carries the count bounds to the clients.
     */
    public static class FloatArrayArgumentInfo implements ArgumentTypeInfo<FloatArrayArgument, FloatArrayArgumentInfo.Template> {
        @Override
        public void serializeToNetwork(Template template, FriendlyByteBuf buffer) {
            // Writes min then max; deserializeFromNetwork reads them back in the same order, so
            // the two methods must keep that order.
            buffer.m_130130_(template.min);
            buffer.m_130130_(template.max);
        }

        @Override
        public Template deserializeFromNetwork(FriendlyByteBuf buffer) {
            return new Template(buffer.m_130242_(), buffer.m_130242_());
        }

        @Override
        public void serializeToJson(Template template, JsonObject json) {
            json.addProperty("min", template.min);
            json.addProperty("max", template.max);
        }

        @Override
        public Template unpack(FloatArrayArgument argument) {
            return new Template(argument.min, argument.max);
        }

        /**
         * An inner, not static, class, so type() can return the enclosing Info instance.
         */
        public final class Template implements ArgumentTypeInfo.Template<FloatArrayArgument> {
            private final int min;
            private final int max;

            Template(int min, int max) {
                this.min = min;
                this.max = max;
            }

            @Override
            public FloatArrayArgument instantiate(CommandBuildContext context) {
                return new FloatArrayArgument(min, max);
            }

            @Override
            public ArgumentTypeInfo<FloatArrayArgument, ?> type() {
                return FloatArrayArgumentInfo.this;
            }
        }
    }
}
