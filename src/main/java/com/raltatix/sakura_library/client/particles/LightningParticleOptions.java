package com.raltatix.sakura_library.client.particles;

import com.raltatix.sakura_library.util.render.ColorUtil;

import net.minecraft.world.phys.Vec3;

/**
 * One bolt from start to end that lasts lifespan ticks, drawn size blocks wide.
 */
public class LightningParticleOptions {
    private final BoltRenderInfo info;
    private final Vec3 start;
    private final Vec3 end;
    private final int lifespan;
    private float size = 0.1F;

    public LightningParticleOptions(BoltRenderInfo info, Vec3 start, Vec3 end, int lifespan) {
        this.info = info;
        this.start = start;
        this.end = end;
        this.lifespan = lifespan;
    }

    public LightningParticleOptions size(float size) {
        this.size = size;
        return this;
    }

    public BoltRenderInfo getInfo() { return info; }
    public Vec3 getStart() { return start; }
    public Vec3 getEnd() { return end; }
    public int getLifespan() { return lifespan; }
    public float getSize() { return size; }

    /**
     * How a bolt looks: its colour, how many segments it is broken into, how far its joints stray
     * sideways (spread, as a part of the bolt's length) and along it (parallelNoise, as a part of
     * a segment).
     */
    public static class BoltRenderInfo {
        private final ColorUtil color;
        private final int segments;
        private final float spread;
        private final float parallelNoise;

        public BoltRenderInfo(ColorUtil color, int segments, float spread, float parallelNoise) {
            this.color = color;
            this.segments = segments;
            this.spread = spread;
            this.parallelNoise = parallelNoise;
        }

        /** A short, slightly jagged spark. */
        public static BoltRenderInfo shock(ColorUtil color) {
            return new BoltRenderInfo(color, 6, 0.1F, 0.1F);
        }

        /** A long bolt broken into many sharp segments. */
        public static BoltRenderInfo thunderBolt(ColorUtil color) {
            return new BoltRenderInfo(color, 12, 0.2F, 0.2F);
        }

        public BoltRenderInfo noise(float spread, float parallelNoise) {
            return new BoltRenderInfo(color, segments, spread, parallelNoise);
        }

        public ColorUtil getColor() { return color; }
        public int getSegments() { return segments; }
        public float getSpread() { return spread; }
        public float getParallelNoise() { return parallelNoise; }
    }
}
