/*
 * Reads a uniform name as a string. The singlePass flag, fixed when the argument is built, chooses
 * between two ClientWrapped suggestion helpers. PostEffectUniformArgumentInfo writes the flag to
 * the network or JSON through a Template, so the argument rebuilt on the client suggests in the
 * same mode as the server's copy.
 */
package com.raltatix.sakura_library.command.argument;

import com.google.gson.JsonObject;
import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.suggestion.Suggestions;
import com.mojang.brigadier.suggestion.SuggestionsBuilder;
import com.raltatix.sakura_library.client.ClientWrapped;

import java.util.concurrent.CompletableFuture;

import net.minecraft.commands.CommandBuildContext;
import net.minecraft.commands.synchronization.ArgumentTypeInfo;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.fml.DistExecutor;

/**
 * A uniform name of the screen effect named before it: of the pass named before it when
 * singlePass, else of any of its passes.
 */
public class PostEffectUniformArgument implements ArgumentType<String> {
    /**
     * True for the "pass" branch of the shader command, false for the "all" branch.
     */
    private final boolean singlePass;

    private PostEffectUniformArgument(boolean singlePass) {
        this.singlePass = singlePass;
    }

    public static PostEffectUniformArgument singlePass() {
        return new PostEffectUniformArgument(true);
    }

    public static PostEffectUniformArgument allPasses() {
        return new PostEffectUniformArgument(false);
    }

    @Override
    public String parse(StringReader reader) throws CommandSyntaxException {
        // Parsing ignores singlePass; the flag affects only suggestions.
        return reader.readString();
    }

    @Override
    public <S> CompletableFuture<Suggestions> listSuggestions(CommandContext<S> context, SuggestionsBuilder builder) {
        // Both helpers receive the context, so they can read the effect, and for singlePass the
        // pass, typed earlier.
        return DistExecutor.unsafeRunForDist(() -> () -> singlePass
                ? ClientWrapped.suggestSinglePassUniforms(context, builder)
                : ClientWrapped.suggestAllUniforms(context, builder), () -> Suggestions::empty);
    }

    /**
     * Carries whether the uniforms are of one pass to the clients.
     */
    public static class PostEffectUniformArgumentInfo implements ArgumentTypeInfo<PostEffectUniformArgument, PostEffectUniformArgumentInfo.Template> {
        @Override
        public void serializeToNetwork(Template template, FriendlyByteBuf buffer) {
            // Only the flag crosses the network, as one boolean that deserializeFromNetwork reads
            // back.
            buffer.writeBoolean(template.singlePass);
        }

        @Override
        public Template deserializeFromNetwork(FriendlyByteBuf buffer) {
            return new Template(buffer.readBoolean());
        }

        @Override
        public void serializeToJson(Template template, JsonObject json) {
            // The flag appears under the key "single_pass" in JSON output.
            json.addProperty("single_pass", template.singlePass);
        }

        @Override
        public Template unpack(PostEffectUniformArgument argument) {
            return new Template(argument.singlePass);
        }

        /**
         * An inner class, so type() can return the enclosing Info instance.
         */
        public final class Template implements ArgumentTypeInfo.Template<PostEffectUniformArgument> {
            private final boolean singlePass;

            Template(boolean singlePass) {
                this.singlePass = singlePass;
            }

            @Override
            public PostEffectUniformArgument instantiate(CommandBuildContext context) {
                // Rebuilds the argument on the receiving side with the transmitted flag.
                return new PostEffectUniformArgument(singlePass);
            }

            @Override
            public ArgumentTypeInfo<PostEffectUniformArgument, ?> type() {
                return PostEffectUniformArgumentInfo.this;
            }
        }
    }
}
