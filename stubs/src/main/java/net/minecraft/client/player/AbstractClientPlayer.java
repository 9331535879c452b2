// Stand-in for the game's net.minecraft.client.player.AbstractClientPlayer (written for this project; not the game's code).
package net.minecraft.client.player;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.world.entity.player.Player;

public abstract class AbstractClientPlayer extends Player {
    public final ClientLevel f_108545_;

    protected AbstractClientPlayer(ClientLevel level, String name) {
        super(level, name);
        this.f_108545_ = level;
    }

    @Override public boolean m_5833_() { return false; }
    @Override public boolean m_7500_() { return false; }
}
