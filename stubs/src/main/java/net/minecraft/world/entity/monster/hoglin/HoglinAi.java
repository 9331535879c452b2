// Stand-in for the game's net.minecraft.world.entity.monster.hoglin.HoglinAi (written for this project; not the game's code).
package net.minecraft.world.entity.monster.hoglin;

import net.minecraft.world.entity.LivingEntity;

public class HoglinAi {
    private static void setAttackTarget(Hoglin hoglin, LivingEntity target) { hoglin.m_6710_(target); }
}
