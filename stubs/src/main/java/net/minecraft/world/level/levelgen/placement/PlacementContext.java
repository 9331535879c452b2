// Stand-in for the game's net.minecraft.world.level.levelgen.placement.PlacementContext (written for this project; not the game's code).
package net.minecraft.world.level.levelgen.placement;

public class PlacementContext {
}
