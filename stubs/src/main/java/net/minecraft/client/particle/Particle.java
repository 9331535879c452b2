// Stand-in for the game's net.minecraft.client.particle.Particle (written for this project; not the game's code).
package net.minecraft.client.particle;

import net.minecraft.client.multiplayer.ClientLevel;

public abstract class Particle {
    protected final ClientLevel f_107208_;
    protected Particle(ClientLevel level, double x, double y, double z) { this.f_107208_ = level; }
}
