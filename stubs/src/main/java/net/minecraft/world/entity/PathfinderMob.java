// Stand-in for the game's net.minecraft.world.entity.PathfinderMob (written for this project; not the game's code).
package net.minecraft.world.entity;

import net.minecraft.world.level.Level;

public abstract class PathfinderMob extends Mob {
    protected PathfinderMob(EntityType<? extends PathfinderMob> type, Level level) { super(type, level); }
}
