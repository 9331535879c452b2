// Stand-in for the game's net.minecraft.world.entity.monster.hoglin.Hoglin (written for this project; not the game's code).
package net.minecraft.world.entity.monster.hoglin;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.level.Level;

public class Hoglin extends PathfinderMob {
    public Hoglin(EntityType<? extends Hoglin> type, Level level) { super(type, level); }
}
