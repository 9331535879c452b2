package com.raltatix.sakura_library.command;

import com.mojang.brigadier.suggestion.Suggestions;
import com.mojang.brigadier.suggestion.SuggestionsBuilder;
import com.raltatix.sakura_library.CommandConfig;
import com.raltatix.sakura_library.command.buff.BuffCommand;

import java.util.Collection;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.CompletableFuture;
import java.util.function.Function;

import net.minecraft.commands.Commands;
import net.minecraft.network.chat.Component;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Registers the /sakuralib root. buff and shader check their own permission from
 * {@link CommandConfig} below the root's; config reload has none of its own.
 */
@Mod.EventBusSubscriber(modid = "sakura_library")
public class CommandsEvent {

    @SubscribeEvent
    public static void onRegisterCommands(RegisterCommandsEvent event) {
        event.getDispatcher().register(Commands.m_82127_("sakuralib")
                // -1 (the default) lets anyone reach the root.
                .requires(stack -> stack.m_6761_(CommandConfig.COMMAND_PERMISSION.get()))
                .then(BuffCommand.register())
                .then(ConfigReloadCommand.register())
                .then(ShaderCommand.register()));
    }

    /**
     * Suggests every example that starts with what has been typed so far, ignoring case.
     */
    public static CompletableFuture<Suggestions> suggestFromExamples(Collection<String> examples, SuggestionsBuilder builder) {
        String typed = builder.getRemaining().toLowerCase(Locale.ROOT);
        for (String example : examples) {
            if (example.toLowerCase(Locale.ROOT).startsWith(typed)) {
                builder.suggest(example);
            }
        }
        return builder.buildFuture();
    }

    /**
     * Same as above for the map's keys, each with the tooltip made from its value.
     */
    public static <T> CompletableFuture<Suggestions> suggestFromExamples(Map<String, T> examples, SuggestionsBuilder builder, Function<T, Component> tooltip) {
        String typed = builder.getRemaining().toLowerCase(Locale.ROOT);
        for (Map.Entry<String, T> example : examples.entrySet()) {
            if (example.getKey().toLowerCase(Locale.ROOT).startsWith(typed)) {
                builder.suggest(example.getKey(), tooltip.apply(example.getValue()));
            }
        }
        return builder.buildFuture();
    }
}
