// Stand-in for the game's net.minecraft.commands.CommandBuildContext (written for this project; not the game's code).
package net.minecraft.commands;

/** What argument types may look up while commands are built; the stand-in needs nothing from it. */
public class CommandBuildContext {
}
