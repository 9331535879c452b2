// Stand-in for the game's net.minecraft.client.particle.ParticleRenderType (written for this project; not the game's code).
package net.minecraft.client.particle;

public interface ParticleRenderType {
}
