// Stand-in for the game's net.minecraft.world.entity.NeutralMob (written for this project; not the game's code).
package net.minecraft.world.entity;

import java.util.UUID;

public interface NeutralMob {
    void m_6925_(UUID target);
    void m_7870_(int ticks);
}
