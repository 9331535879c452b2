/*
 * Single-method contract that turns a MinecraftServer into a CommandSourceStack for running
 * commands.
 */
package com.raltatix.sakura_library.command.argument.scehdule;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.server.MinecraftServer;

public interface ICommandSourceStackBuilder
{
    CommandSourceStack build(MinecraftServer minecraftServer);
}
