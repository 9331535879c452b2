/*
 * Maps one unquoted word onto one of five MobType constants through a fixed name table, and
 * suggests the table's names.
 */
package com.raltatix.sakura_library.command.argument.scehdule;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.exceptions.DynamicCommandExceptionType;
import com.mojang.brigadier.suggestion.Suggestions;
import com.mojang.brigadier.suggestion.SuggestionsBuilder;

import java.util.Map;
import java.util.concurrent.CompletableFuture;

import net.minecraft.commands.SharedSuggestionProvider;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.MobType;

/**
 * A mob type by name: undefined, undead, arthropod, illager or water.
 */
public class MobTypeArgument implements ArgumentType<MobType> {
    private static final DynamicCommandExceptionType ERROR_UNKNOWN = new DynamicCommandExceptionType(name -> Component.m_237110_("argument.sakura_library.mob_type.unknown", name));
    /**
     * An immutable table; Map.of gives no fixed iteration order, so the order of the suggested
     * names is not fixed either.
     */
    private static final Map<String, MobType> TYPES = Map.of(
            "undefined", MobType.f_21640_,
            "undead", MobType.f_21641_,
            "arthropod", MobType.f_21642_,
            "illager", MobType.f_21643_,
            "water", MobType.f_21644_);

    public static MobTypeArgument mobType() {
        return new MobTypeArgument();
    }

    @Override
    public MobType parse(StringReader reader) throws CommandSyntaxException {
        int start = reader.getCursor();
        // An empty or unknown word gives null from the table and leads to the error below.
        String name = reader.readUnquotedString();
        MobType type = TYPES.get(name);
        if (type == null) {
            // Rewinding makes the error point at the start of the word.
            reader.setCursor(start);
            throw ERROR_UNKNOWN.createWithContext(reader, name);
        }
        return type;
    }

    @Override
    public <S> CompletableFuture<Suggestions> listSuggestions(CommandContext<S> context, SuggestionsBuilder builder) {
        return SharedSuggestionProvider.m_82970_(TYPES.keySet(), builder);
    }
}
