// Stand-in for the game's net.minecraft.world.level.GameType (written for this project; not the game's code).
package net.minecraft.world.level;

public enum GameType { SURVIVAL, CREATIVE, ADVENTURE, SPECTATOR }
