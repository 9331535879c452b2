/*
 * Reads a screen-effect name as a plain or quoted string without checking that the effect exists.
 * Name suggestions come from ClientWrapped on the physical client; elsewhere the suggestion list
 * is empty.
 */
package com.raltatix.sakura_library.command.argument;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.suggestion.Suggestions;
import com.mojang.brigadier.suggestion.SuggestionsBuilder;
import com.raltatix.sakura_library.client.ClientWrapped;

import java.util.concurrent.CompletableFuture;

import net.minecraft.commands.SharedSuggestionProvider;
import net.minecraftforge.fml.DistExecutor;

/**
 * The name of a screen effect made by the shader command; on the client the names of the
 * current ones are suggested.
 */
public class PostEffectArgument implements ArgumentType<String> {

    public static PostEffectArgument postEffect() {
        return new PostEffectArgument();
    }

    @Override
    public String parse(StringReader reader) throws CommandSyntaxException {
        // readString accepts a quoted form, which lets names hold characters such as spaces or
        // ':'.
        return reader.readString();
    }

    @Override
    public <S> CompletableFuture<Suggestions> listSuggestions(CommandContext<S> context, SuggestionsBuilder builder) {
        // DistExecutor runs the first supplier only on the client dist, so ClientWrapped is not
        // touched on a dedicated server, where an empty suggestion list is returned.
        return DistExecutor.unsafeRunForDist(() -> () -> SharedSuggestionProvider.m_82970_(ClientWrapped.keysOfCommandScreenEffects(), builder), () -> Suggestions::empty);
    }
}
