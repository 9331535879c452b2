/*
 * Mixin accessor for the particle engine's live particles, grouped in queues by render type.
 */
package com.raltatix.sakura_library.mixin.accessor;

import java.util.Map;
import java.util.Queue;

import net.minecraft.client.particle.Particle;
import net.minecraft.client.particle.ParticleEngine;
import net.minecraft.client.particle.ParticleRenderType;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin({ParticleEngine.class})
public interface AccessorParticleEngine {
    @Accessor
    Map<ParticleRenderType, Queue<Particle>> getParticles();
}
