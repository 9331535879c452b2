// Stand-in for the game's net.minecraft.world.entity.monster.Shulker (written for this project; not the game's code).
package net.minecraft.world.entity.monster;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

public class Shulker extends Monster {
    public Shulker(EntityType<? extends Shulker> type, Level level) { super(type, level); }
}
