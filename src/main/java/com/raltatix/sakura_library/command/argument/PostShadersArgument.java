/*
 * Parses a resource location naming a post chain JSON. On the client it suggests the ids of loaded
 * resources under shaders/post whose paths end in ".json"; on a dedicated server it suggests
 * nothing.
 */
package com.raltatix.sakura_library.command.argument;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.suggestion.Suggestions;
import com.mojang.brigadier.suggestion.SuggestionsBuilder;

import java.util.concurrent.CompletableFuture;

import net.minecraft.client.Minecraft;
import net.minecraft.commands.SharedSuggestionProvider;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.fml.DistExecutor;

/**
 * The id of a post chain json, e.g. sakura_library:shaders/post/gray.json; on the client the
 * chains of the loaded resources are suggested.
 */
public class PostShadersArgument implements ArgumentType<ResourceLocation> {

    public static PostShadersArgument id() {
        return new PostShadersArgument();
    }

    @Override
    public ResourceLocation parse(StringReader reader) throws CommandSyntaxException {
        // The full id is expected, including the path prefix and ".json" suffix, which is the form
        // the suggestions use.
        return ResourceLocation.m_135818_(reader);
    }

    @Override
    public <S> CompletableFuture<Suggestions> listSuggestions(CommandContext<S> context, SuggestionsBuilder builder) {
        // Only the keys of the listed resources are used; each is turned into its string form for
        // matching against the typed text.
        return DistExecutor.unsafeRunForDist(() -> () -> SharedSuggestionProvider.m_82970_(
                Minecraft.m_91087_().m_91098_().m_214159_("shaders/post", id -> id.m_135815_().endsWith(".json"))
                        .keySet().stream().map(ResourceLocation::toString).toList(), builder), () -> Suggestions::empty);
    }
}
