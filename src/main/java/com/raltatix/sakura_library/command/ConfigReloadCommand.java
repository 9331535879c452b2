/*
 * Builds a config reload command that reloads every registered TOML config and then broadcasts all
 * configs, even when some reloads failed.
 */
package com.raltatix.sakura_library.command;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.raltatix.sakura_library.api.config.ConfigSync;
import com.raltatix.sakura_library.api.config.SakuraTomlConfig;

import java.util.List;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.network.chat.Component;

public class ConfigReloadCommand {
    public static LiteralArgumentBuilder<CommandSourceStack> register() {
        return Commands.m_82127_("config")
                .then(Commands.m_82127_("reload").executes(ctx -> {
                    List<SakuraTomlConfig> configs = SakuraTomlConfig.getRegistered();
                    int ok = 0;
                    for (SakuraTomlConfig config : configs) {
                        // A failed reload only leaves ok unchanged, so the loop still reaches
                        // every config.
                        if (config.reload()) ok++;
                    }
                    ConfigSync.broadcastAll();
                    int total = configs.size();
                    // An effectively final copy is needed for the message lambda to capture.
                    int done = ok;
                    ctx.getSource().m_288197_(() -> Component.m_237113_("Reloaded " + done + "/" + total + " config files"), false);
                    // Returns the success count, e.g. 2 of 3 gives 2, and no registered configs
                    // gives 0.
                    return ok;
                }));
    }
}
