// Stand-in for the game's net.minecraft.client.particle.ParticleEngine (written for this project; not the game's code).
package net.minecraft.client.particle;

import java.util.HashMap;
import java.util.Map;
import java.util.Queue;

/** Holds particles per render type; ticks and draws nothing. */
public class ParticleEngine {
    private final Map<ParticleRenderType, Queue<Particle>> particles = new HashMap<>();
}
