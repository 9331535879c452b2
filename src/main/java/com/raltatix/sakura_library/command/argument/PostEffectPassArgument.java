/*
 * Reads a post-effect pass name as a string, and on the client asks ClientWrapped for suggestions,
 * passing the command context so the helper can see the arguments typed before it.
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

import net.minecraftforge.fml.DistExecutor;

/**
 * A pass name of the screen effect named before it; quoted, since pass names hold ':'.
 */
public class PostEffectPassArgument implements ArgumentType<String> {

    public static PostEffectPassArgument pass() {
        return new PostEffectPassArgument();
    }

    @Override
    public String parse(StringReader reader) throws CommandSyntaxException {
        // Brigadier's unquoted strings don't allow ':', so a pass name that holds one has to be
        // given quoted.
        return reader.readString();
    }

    @Override
    public <S> CompletableFuture<Suggestions> listSuggestions(CommandContext<S> context, SuggestionsBuilder builder) {
        // On a dedicated server, the second supplier returns empty suggestions.
        return DistExecutor.unsafeRunForDist(() -> () -> ClientWrapped.suggestCurrentPasses(context, builder), () -> Suggestions::empty);
    }
}
