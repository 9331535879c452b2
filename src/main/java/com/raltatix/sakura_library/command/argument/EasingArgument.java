/*
 * Parses an easing curve name as one unquoted word by matching it against each Easing constant's
 * lowercase name, and suggests all of those names. Easing.apply evaluates the chosen curve for a
 * progress value.
 */
package com.raltatix.sakura_library.command.argument;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.exceptions.DynamicCommandExceptionType;
import com.mojang.brigadier.suggestion.Suggestions;
import com.mojang.brigadier.suggestion.SuggestionsBuilder;

import java.util.Arrays;
import java.util.Locale;
import java.util.concurrent.CompletableFuture;

import net.minecraft.commands.SharedSuggestionProvider;
import net.minecraft.network.chat.Component;

/**
 * The name of an easing curve, e.g. in_out_sine.
 */
public class EasingArgument implements ArgumentType<EasingArgument.Easing> {
    /**
     * The message receives the word that was read and failed to match.
     */
    private static final DynamicCommandExceptionType ERROR_UNKNOWN = new DynamicCommandExceptionType(name -> Component.m_237110_("argument.sakura_library.easing.unknown", name));

    /**
     * Maps progress t in [0, 1] to eased progress, 0 at 0 and 1 at 1.
     */
    public enum Easing {
        LINEAR,
        IN_QUAD,
        OUT_QUAD,
        IN_OUT_QUAD,
        IN_CUBIC,
        OUT_CUBIC,
        IN_OUT_CUBIC,
        IN_SINE,
        OUT_SINE,
        IN_OUT_SINE;

        /**
         * t is not clamped, so inputs outside [0, 1] extend the same formulas. Worked example for
         * IN_OUT_QUAD: t = 0.25 gives 2·0.0625 = 0.125; t = 0.75 gives 1 − 0.5²/2 = 0.875, which
         * is symmetric about 0.5.
         */
        public float apply(float t) {
            return switch (this) {
                case LINEAR -> t;
                case IN_QUAD -> t * t;
                case OUT_QUAD -> 1 - (1 - t) * (1 - t);
                case IN_OUT_QUAD -> t < 0.5F ? 2 * t * t : 1 - (-2 * t + 2) * (-2 * t + 2) / 2;
                case IN_CUBIC -> t * t * t;
                case OUT_CUBIC -> 1 - (1 - t) * (1 - t) * (1 - t);
                case IN_OUT_CUBIC -> t < 0.5F ? 4 * t * t * t : 1 - (-2 * t + 2) * (-2 * t + 2) * (-2 * t + 2) / 2;
                // The sine curves compute in double and then narrow to float.
                case IN_SINE -> 1 - (float) Math.cos(t * Math.PI / 2);
                case OUT_SINE -> (float) Math.sin(t * Math.PI / 2);
                case IN_OUT_SINE -> (float) (-(Math.cos(Math.PI * t) - 1) / 2);
            };
        }

        public String getSerializedName() {
            // Locale.ROOT keeps the lowercasing independent of the default locale, so parse
            // matches the same names everywhere.
            return name().toLowerCase(Locale.ROOT);
        }
    }

    public static EasingArgument easing() {
        return new EasingArgument();
    }

    @Override
    public Easing parse(StringReader reader) throws CommandSyntaxException {
        int start = reader.getCursor();
        // An empty word matches no name and falls through to the error.
        String name = reader.readUnquotedString();
        for (Easing easing : Easing.values()) {
            if (easing.getSerializedName().equals(name)) return easing;
        }
        // Rewinding makes the error point at the start of the word rather than after it.
        reader.setCursor(start);
        throw ERROR_UNKNOWN.createWithContext(reader, name);
    }

    @Override
    public <S> CompletableFuture<Suggestions> listSuggestions(CommandContext<S> context, SuggestionsBuilder builder) {
        return SharedSuggestionProvider.m_82970_(Arrays.stream(Easing.values()).map(Easing::getSerializedName).toList(), builder);
    }
}
